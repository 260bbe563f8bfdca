package app.services;

/**
 * Stand-in for the mini-app engine's service locator (the engine is a host program that is not in the project):
 * what the engine's host tasks are built over.
 */
public abstract class ServiceLocator {
    /** The mini app (or game) the services run for. */
    public Host getHost() {
        return new Host();
    }

    public static class Host {
        public String getGameId() {
            return com.tt.miniapphost.AppbrandContext.getInst().getAppId();
        }
    }
}
