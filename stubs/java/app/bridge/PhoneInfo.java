package app.bridge;

/**
 * Stand-in for the mini-app engine's phone facts (the engine is a host program that is not in the project).
 */
public class PhoneInfo {
    private final String brand, model, system, platform;

    public PhoneInfo(String brand, String model, String system, String platform) {
        this.brand = brand;
        this.model = model;
        this.system = system;
        this.platform = platform;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getSystem() {
        return system;
    }

    public String getPlatform() {
        return platform;
    }
}
