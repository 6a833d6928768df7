/*
 * Holds an id and an Alarmin through setters, with the Alarmin's enabled, type and name fixed by
 * its constructor; nothing in these classes reads the values back.
 */
package com.taltalia.qvweb.device.entity;

public class QvAlarmInputInfo {

    public QvAlarmInputInfo.Alarmin alarmin;

    private String id;

    public void setAlarmin(QvAlarmInputInfo.Alarmin alarmin) {
        this.alarmin = alarmin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static class Alarmin {

        /**
         * Public and not set by the constructor, so it stays null unless assigned directly.
         */
        public String alarmin;

        private String enabled;

        private String name;

        private String type;

        /**
         * Parameters come in the order enabled, type, name, unlike the field order.
         */
        public Alarmin(String enabled, String type, String name) {
            this.enabled = enabled;
            this.type = type;
            this.name = name;
        }
    }
}
