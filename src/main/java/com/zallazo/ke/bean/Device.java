/*
 * A plain field holder that Gson reads and writes with its field names as JSON keys, so renaming a
 * field changes the key sent and stored, and a saved device then loads without that value.
 * Accessor names don't all follow their fields, for example getOsType reads os_type.
 */
package com.zallazo.ke.bean;

/**
 * This phone and who uses it: sent with the app's requests, kept in the preferences as JSON.
 */
public class Device {
    private String id;
    private String imei;
    private String os_type;
    private String os_version;
    private String source_app;
    private String source_app_version;
    private String model;
    private String temp_user;
    /**
     * Boxed, so an absent user stays null in memory and in JSON; unboxing it to int before it is
     * set throws NullPointerException.
     */
    private Integer user_id;
    /**
     * reward and amount are kept as text, exactly as the answer gave them.
     */
    private String reward;
    private String amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOsType() {
        return os_type;
    }

    public void setOsType(String os_type) {
        this.os_type = os_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getSource_app() {
        return source_app;
    }

    public void setSource_app(String source_app) {
        this.source_app = source_app;
    }

    public String getSource_app_version() {
        return source_app_version;
    }

    public void setSource_app_version(String source_app_version) {
        this.source_app_version = source_app_version;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTemp_user() {
        return temp_user;
    }

    public void setTemp_user(String temp_user) {
        this.temp_user = temp_user;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
