/*
 * circle and score default to 0 when the answer omits them, and data itself stays null, so check
 * getCode and getData before reading.
 */
package com.zallazo.ke.bean;

/**
 * The server's answer to a score upload: code 0 = counted, 5 = the day's limit is reached.
 */
public class ScoreBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int circle;
        private int score;

        public int getCircle() {
            return circle;
        }

        public int getScore() {
            return score;
        }
    }
}
