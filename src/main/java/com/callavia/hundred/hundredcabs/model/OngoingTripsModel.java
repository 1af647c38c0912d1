/*
 * Holds one trip record as plain mutable fields, each with a getter and setter, covering
 * passenger, route, schedule, payment and fare details. The constructor fills eight fields; every
 * other field starts at the Java default (null for strings, 0 for numbers) until its setter
 * assigns it. No method validates or derives anything, so values come back exactly as stored.
 */
package com.callavia.hundred.hundredcabs.model;

public class OngoingTripsModel {
    /**
     * Fields are package-private, so other classes in the model package can read or write them
     * directly without going through the accessors.
     */
    int trip_id;
    String vehicle_type;
    String passenger_name;
    String passenger_mobile;
    String trip_pickup;
    String trip_drop_off;
    /**
     * Date and time are kept as separate strings with no parsing, so their format is whatever the
     * caller supplies.
     */
    String pick_up_date;
    String pick_up_time;
    String travel_type;
    String payment_mode;
    String payment_status;
    String trip_status;
    /**
     * Amounts are float here, while RoutesModel keeps toll and gst as int, so code moving values
     * between the two converts types.
     */
    float trip_total_amount;
    float toll;
    float gst;
    int customer_id;
    int discount_coupon;
    /**
     * No constructor parameter covers this, so it reads 0 until setNoOfSeats runs.
     */
    int noOfSeats;
    String city;
    String travel_city;
    String groupType;
    String modelType;

    public int getNoOfSeats() {
        return noOfSeats;
    }

    public void setNoOfSeats(int noOfSeats) {
        this.noOfSeats = noOfSeats;
    }

    public int getTrip_id() {
        return trip_id;
    }

    /**
     * packagename is declared further down, after its accessors; where it sits in the class has no
     * effect on how it is stored.
     */
    public String getPackagename() {
        return packagename;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    /**
     * No constructor parameter covers it, so it stays null until setPackagename is called.
     */
    String packagename;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTrip_id(int trip_id) {
        this.trip_id = trip_id;
    }

    public String getTravel_city() {
        return travel_city;
    }

    public void setTravel_city(String travel_city) {
        this.travel_city = travel_city;
    }

    /**
     * Parameters run trip_id, vehicle_type, passenger_name, pick_up_date, pick_up_time,
     * travel_type, trip_status, trip_total_amount, which is not the field order; swapping adjacent
     * String arguments still compiles but stores values in the wrong fields. For example, passing
     * time before date makes getPick_up_date return the time.
     */
    public OngoingTripsModel(int trip_id,String vehicle_type,String passenger_name, String pick_up_date, String pick_up_time, String travel_type, String trip_status, float trip_total_amount) {
        this.passenger_name = passenger_name;
        this.pick_up_date = pick_up_date;
        this.pick_up_time = pick_up_time;
        this.travel_type = travel_type;
        this.trip_status = trip_status;
        this.trip_total_amount = trip_total_amount;
        this.vehicle_type = vehicle_type;
        this.trip_id = trip_id;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public void setPassenger_name(String passenger_name) {
        this.passenger_name = passenger_name;
    }

    public String getPassenger_mobile() {
        return passenger_mobile;
    }

    public void setPassenger_mobile(String passenger_mobile) {
        this.passenger_mobile = passenger_mobile;
    }

    public String getTrip_pickup() {
        return trip_pickup;
    }

    public void setTrip_pickup(String trip_pickup) {
        this.trip_pickup = trip_pickup;
    }

    public String getTrip_drop_off() {
        return trip_drop_off;
    }

    public void setTrip_drop_off(String trip_drop_off) {
        this.trip_drop_off = trip_drop_off;
    }

    public String getPick_up_date() {
        return pick_up_date;
    }

    public void setPick_up_date(String pick_up_date) {
        this.pick_up_date = pick_up_date;
    }

    public String getPick_up_time() {
        return pick_up_time;
    }

    public void setPick_up_time(String pick_up_time) {
        this.pick_up_time = pick_up_time;
    }

    public String getTravel_type() {
        return travel_type;
    }

    public void setTravel_type(String travel_type) {
        this.travel_type = travel_type;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    /**
     * Returned as stored; no method here adds toll or gst into this total.
     */
    public float getTrip_total_amount() {
        return trip_total_amount;
    }

    public void setTrip_total_amount(float trip_total_amount) {
        this.trip_total_amount = trip_total_amount;
    }

    public float getToll() {
        return toll;
    }

    public void setToll(float toll) {
        this.toll = toll;
    }

    public float getGst() {
        return gst;
    }

    public void setGst(float gst) {
        this.gst = gst;
    }

    /**
     * The constructor does not set customer_id, so it reads 0 until setCustomer_id runs.
     */
    public int getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * An int that defaults to 0 when never set; nothing here gives 0 a special meaning.
     */
    public int getDiscount_coupon() {
        return discount_coupon;
    }

    public void setDiscount_coupon(int discount_coupon) {
        this.discount_coupon = discount_coupon;
    }
}
