// Stand-in for AMap's location fix: a plain android.location.Location with the address fields the app reads.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "";
    private String province, city, district, cityCode, adCode, address, road, street;

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Only the coordinates are set, so every address getter gives null until its setter runs,
     * whereas the SDK fills those fields itself when the client asks for addresses.
     */
    public AMapLocation(double latitude, double longitude) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }

    public AMapLocException getAMapException() {
        return new AMapLocException(errorCode, errorInfo);
    }

    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getAddress() { return address; }
    public String getRoad() { return road; }
    public String getStreet() { return street; }
    public void setProvince(String province) { this.province = province; }
    public void setCity(String city) { this.city = city; }
    public void setDistrict(String district) { this.district = district; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public void setAddress(String address) { this.address = address; }
    public void setRoad(String road) { this.road = road; }
    public void setStreet(String street) { this.street = street; }
}
