/*
 * Carries one route or rate entry: start and end points, city, travel type, who created it and
 * when, plus integer fare, distance and hour values for several vehicle classes. Three
 * constructors take different amounts of data: an empty one, a 16-argument one filling the route
 * text and pricing numbers, and a 7-argument one filling the rate id and route text with no
 * pricing. Any field a constructor skips keeps its Java default until its setter runs, so readers
 * must not assume pricing is present on every instance.
 */
package com.callavia.hundred.hundredcabs.model;

public class RoutesModel {
    /**
     * Package-private fields can be read and written directly by other classes in the model
     * package.
     */
    String travel_type;
    String pick_up_point;
    String destination;
    String city;
    String created_at;
    String created_by;
    /**
     * Fare, distance and hour values are whole ints, so fractional amounts must be rounded before
     * storing; o_amt_kmp is the one float amount.
     */
    int hours;
    int hatchback;
    int seden;
    int suv;
    int fare;
    int klmp;
    int toll;
    int gst;
    int extra_klmp;
    int permit;
    int carRateId;
    String car_model;
    int suvehrs;
    int suvekms;
    int sehrs;
    int sekms;
    int hehrs;
    int hekms;
    String acType;
    String groupType;
    String packagename;
    int gAmtPKM;
    /**
     * driver_amt is a String, unlike the other amounts, so arithmetic on it requires the caller to
     * parse it.
     */
    String driver_amt;

    public int getNoOfSeats() {
        return noOfSeats;
    }

    public void setNoOfSeats(int noOfSeats) {
        this.noOfSeats = noOfSeats;
    }

    /**
     * Declared after its accessors and set by no constructor; unset it reads 0.
     */
    int noOfSeats;

    /**
     * Accessor names follow the field spelling exactly, so getgAmtPKM keeps the lower-case g.
     */
    public int getgAmtPKM() {
        return gAmtPKM;
    }

    public void setgAmtPKM(int gAmtPKM) {
        this.gAmtPKM = gAmtPKM;
    }

    public String getAcType() {
        return acType;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setAcType(String acType) {
        this.acType = acType;
    }

    public int getHehrs() {
        return hehrs;
    }

    public void setHehrs(int hehrs) {
        this.hehrs = hehrs;
    }

    public int getHekms() {
        return hekms;
    }

    public void setHekms(int hekms) {
        this.hekms = hekms;
    }

    public int getSehrs() {
        return sehrs;
    }

    public void setSehrs(int sehrs) {
        this.sehrs = sehrs;
    }

    public int getSekms() {
        return sekms;
    }

    public void setSekms(int sekms) {
        this.sekms = sekms;
    }

    public int getSuvekms() {
        return suvekms;
    }

    public void setSuvekms(int suvekms) {
        this.suvekms = suvekms;
    }

    public int getSuvehrs() {
        return suvehrs;
    }

    public void setSuvehrs(int suvehrs) {
        this.suvehrs = suvehrs;
    }

    public int getCarRateId() {
        return carRateId;
    }

    public void setCarRateId(int carRateId) {
        this.carRateId = carRateId;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getCar_model() {
        return car_model;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public float getO_amt_kmp() {
        return o_amt_kmp;
    }

    public void setO_amt_kmp(float o_amt_kmp) {
        this.o_amt_kmp = o_amt_kmp;
    }

    /**
     * No constructor sets this float, so it reads 0.0 until setO_amt_kmp is called.
     */
    float o_amt_kmp;

    /**
     * Leaves every field at its default (strings null, ints 0, the float 0.0), so callers must
     * fill it through setters.
     */
    public RoutesModel() {

    }

    /**
     * After six strings come ten ints in order: hours, hatchback, seden, suv, fare, klmp, toll,
     * gst, extra_klmp, permit. Since they sit side by side, swapping two, such as toll and gst,
     * compiles and stores each in the other's field. carRateId, car_model, the per-class hours and
     * kms fields, acType, groupType, packagename, gAmtPKM, noOfSeats, o_amt_kmp and driver_amt
     * stay at defaults.
     */
    public RoutesModel(String travel_type,String pick_up_point, String destination, String city, String created_at, String created_by, int hours, int hatchback, int seden, int suv, int fare, int klmp, int toll, int gst, int extra_klmp, int permit) {
        this.travel_type = travel_type;
        this.pick_up_point = pick_up_point;
        this.destination = destination;
        this.city = city;
        this.created_at = created_at;
        this.created_by = created_by;
        this.hours = hours;
        this.hatchback = hatchback;
        this.seden = seden;
        this.suv = suv;
        this.fare = fare;
        this.klmp = klmp;
        this.toll = toll;
        this.gst = gst;
        this.extra_klmp = extra_klmp;
        this.permit = permit;
    }

    /**
     * carRateId comes first, then the same six route strings as the longer constructor; every int
     * amount stays 0, so getFare() and getToll() return 0 until set.
     */
    public RoutesModel(int carRateId,String travel_type,String pick_up_point, String destination, String city, String created_at, String created_by) {
        this.travel_type = travel_type;
        this.carRateId = carRateId;
        this.pick_up_point = pick_up_point;
        this.destination = destination;
        this.city = city;
        this.created_at = created_at;
        this.created_by = created_by;
    }

    public String getDriver_amt() {
        return driver_amt;
    }

    public void setDriver_amt(String driver_amt) {
        this.driver_amt = driver_amt;
    }

    public String getTravel_type() {
        return travel_type;
    }

    public void setTravel_type(String travel_type) {
        this.travel_type = travel_type;
    }

    public String getPick_up_point() {
        return pick_up_point;
    }

    public void setPick_up_point(String pick_up_point) {
        this.pick_up_point = pick_up_point;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getHatchback() {
        return hatchback;
    }

    public void setHatchback(int hatchback) {
        this.hatchback = hatchback;
    }

    public int getSeden() {
        return seden;
    }

    public void setSeden(int seden) {
        this.seden = seden;
    }

    public int getSuv() {
        return suv;
    }

    public void setSuv(int suv) {
        this.suv = suv;
    }

    public int getFare() {
        return fare;
    }

    public void setFare(int fare) {
        this.fare = fare;
    }

    public int getKlmp() {
        return klmp;
    }

    public void setKlmp(int klmp) {
        this.klmp = klmp;
    }

    public int getToll() {
        return toll;
    }

    public void setToll(int toll) {
        this.toll = toll;
    }

    /**
     * gst is an int here, whereas OngoingTripsModel stores gst as a float.
     */
    public int getGst() {
        return gst;
    }

    public void setGst(int gst) {
        this.gst = gst;
    }

    public int getExtra_klmp() {
        return extra_klmp;
    }

    public void setExtra_klmp(int extra_klmp) {
        this.extra_klmp = extra_klmp;
    }

    /**
     * permit is set only by the 16-argument constructor or this setter; instances from the other
     * constructors return 0.
     */
    public int getPermit() {
        return permit;
    }

    public void setPermit(int permit) {
        this.permit = permit;
    }


}
