package app.services;

/**
 * Stand-in for the mini-app engine's service type (the engine is a host program that is not in the project).
 */
public interface ContextService {
}
