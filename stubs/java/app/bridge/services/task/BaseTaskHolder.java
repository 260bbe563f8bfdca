package app.bridge.services.task;

/**
 * Stand-in for the mini-app engine's base of its host tasks and services (the engine is a host program that is
 * not in the project): each is built over the engine's service locator.
 */
public abstract class BaseTaskHolder<T> {
    protected final T modular;

    public BaseTaskHolder(T modular) {
        this.modular = modular;
    }
}
