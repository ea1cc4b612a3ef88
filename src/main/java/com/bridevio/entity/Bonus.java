/*
 * Holds one red envelope's data as plain text fields, with a getter and setter for each. Nothing
 * is parsed, checked or derived, so every value, null included, comes back exactly as it was set.
 */
package com.bridevio.entity;

/**
 * A store's red envelope in the bonus centre's list.
 */
public class Bonus {

    private String bonus_id;
    private String bonus_name;
    private String description;
    /**
     * Kept as text, so sorting or comparing by distance means parsing it first, and a null or
     * non-numeric value would fail there.
     */
    private String distance;
    private String drawable;
    /**
     * A count held as text; any arithmetic on it needs a parse first.
     */
    private String drawed_num;
    /**
     * Text, not a number: a caller that sums or compares prices must convert it and deal with null
     * itself.
     */
    private String price;
    private String region_name;
    /**
     * Stock is text as well, so a check for whether any are left must parse it and cannot rely on
     * the value being present.
     */
    private String stock;
    private String store_name;

    public String getBonus_id() {
        return bonus_id;
    }

    public void setBonus_id(String bonus_id) {
        this.bonus_id = bonus_id;
    }

    public String getBonus_name() {
        return bonus_name;
    }

    public void setBonus_name(String bonus_name) {
        this.bonus_name = bonus_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /** "1": the user may still take it. */
    public String getDrawable() {
        return drawable;
    }

    public void setDrawable(String drawable) {
        this.drawable = drawable;
    }

    public String getDrawed_num() {
        return drawed_num;
    }

    public void setDrawed_num(String drawed_num) {
        this.drawed_num = drawed_num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }
}
