// Stand-in for Baidu search's POI info: a name and an address.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    private String name, address;

    public String getName() { return name; }
    public String getAddress() { return address; }
    public void setName(String name) { this.name = name; }
    public void setAddress(String address) { this.address = address; }
}
