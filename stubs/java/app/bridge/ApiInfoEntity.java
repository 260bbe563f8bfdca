package app.bridge;

/**
 * Stand-in for the mini-app engine's API table entry (the engine is a host program that is not in the project):
 * the name under which the engine builds a handler.
 */
public class ApiInfoEntity {
    private final String apiName;

    public ApiInfoEntity(String apiName) {
        this.apiName = apiName;
    }

    public String getApiName() {
        return apiName;
    }
}
