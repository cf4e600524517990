/*
 * Holds the options an order is chosen from: the order and pay channel ids, the sex and age
 * limits, and three lists built from the nested types. The outer class can be changed through its
 * setters, while TimeSection, PlayChannel, RequiredConfig and RequiredEntry are set once in their
 * constructors and only read afterwards. Each RequiredConfig holds its own RequiredEntry list, and
 * each entry's isValid checks a typed value against that entry's regex.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The order options of one shift for one patient: time sections, pay channels, visit types with
 * their form entries, and the patient's sex and age limits.
 */
public class OrderInfo implements Serializable {
    private String orderId;
    private String payChannelId;
    /** 1 male, 2 female, 3 no limit. */
    private int sexLimit;
    /**
     * Ints default to 0, so limits that were never set report minAge and maxAge both as 0; nothing
     * here checks that minAge is at most maxAge.
     */
    private int minAge;
    private int maxAge;
    private List<TimeSection> timeSections;
    private List<PlayChannel> payChannels;
    private List<RequiredConfig> requiredConfigs;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public int getSexLimit() {
        return sexLimit;
    }

    public void setSexLimit(int sexLimit) {
        this.sexLimit = sexLimit;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public List<TimeSection> getTimeSections() {
        return timeSections;
    }

    public void setTimeSections(List<TimeSection> timeSections) {
        this.timeSections = timeSections;
    }

    public List<PlayChannel> getPayChannels() {
        return payChannels;
    }

    public void setPayChannels(List<PlayChannel> payChannels) {
        this.payChannels = payChannels;
    }

    public List<RequiredConfig> getRequiredConfigs() {
        return requiredConfigs;
    }

    public void setRequiredConfigs(List<RequiredConfig> requiredConfigs) {
        this.requiredConfigs = requiredConfigs;
    }

    /**
     * A bookable time section of the shift.
     */
    public static class TimeSection implements Serializable {
        /**
         * These final fields are set only by the constructor, so a section's id and name cannot
         * change after it is built; PlayChannel and RequiredConfig work the same way.
         */
        private final String id;
        private final String name;

        public TimeSection(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A way to pay.
     */
    public static class PlayChannel implements Serializable {
        private final String id;
        private final String name;

        public PlayChannel(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * A visit type and the form entries it asks for.
     */
    public static class RequiredConfig implements Serializable {
        private final String id;
        private final String name;
        private final List<RequiredEntry> entries;

        public RequiredConfig(String id, String name, List<RequiredEntry> entries) {
            this.id = id;
            this.name = name;
            // The list is stored as passed, not copied, so the caller's later edits to it show
            // through getEntries.
            this.entries = entries;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<RequiredEntry> getEntries() {
            return entries;
        }
    }

    /**
     * A form entry: formType 0 is a text input, 2 a choice among its options. A non-empty regex
     * is the format that a value must match.
     */
    public static class RequiredEntry implements Serializable {
        private final String key;
        private final String label;
        private final int formType;
        private final boolean required;
        private final String regex;
        /**
         * Each NameValues option gives the name that is shown and the value that is sent; its
         * paramName and paramValue default to empty strings.
         */
        private final List<NameValues> options;

        public RequiredEntry(String key, String label, int formType, boolean required,
                String regex, List<NameValues> options) {
            this.key = key;
            this.label = label;
            this.formType = formType;
            this.required = required;
            this.regex = regex;
            this.options = options;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public int getFormType() {
            return formType;
        }

        public boolean isRequired() {
            return required;
        }

        public List<NameValues> getOptions() {
            return options;
        }

        /**
         * A null or empty regex accepts any value, even an empty one, so the required flag has to
         * be checked separately. Otherwise String.matches must match the whole value: with regex
         * "[0-9]{3}", "123" passes but "1234" and "12a" fail. The value must be non-null when a
         * regex is set.
         */
        public boolean isValid(String value) {
            return regex == null || regex.length() == 0 || value.matches(regex);
        }
    }
}
