package app.bridge;

/**
 * What a host task is handed at each step.
 */
public class TaskEvent {
}
