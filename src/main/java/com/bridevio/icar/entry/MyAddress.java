/*
 * Mirrors the address answer as three nested Serializable types: MyAddress holds AddressData,
 * which holds the list of Address_list entries. data and address_list are created non-null, so
 * getData().getAddress_list() can be read on an empty answer unless something sets them to null.
 * Fields are public as well as behind getters, so entries can be edited in place.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收货地址: {"data": {"address_list": [...]}}
 */
public class MyAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    public AddressData data = new AddressData();

    public AddressData getData() {
        return data;
    }

    public static class AddressData implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Starts as an empty list, so an answer with no addresses still gives a list of size 0.
         */
        public List<Address_list> address_list = new ArrayList<Address_list>();

        public List<Address_list> getAddress_list() {
            return address_list;
        }

        /**
         * One address; is_default "1" marks the default one.
         */
        public static class Address_list implements Serializable {

            private static final long serialVersionUID = 1L;

            public String address_id;

            public String consignee;

            public String mobile;

            public String district;

            public String district_id;

            public String address;

            /**
             * A string flag compared as text, not a boolean.
             */
            public String is_default;

            /**
             * zipcode has no getter; read it through the public field.
             */
            public String zipcode;

            public String getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getMobile() {
                return mobile;
            }

            public String getDistrict() {
                return district;
            }

            public String getDistrict_id() {
                return district_id;
            }

            public String getAddress() {
                return address;
            }

            public String getIs_default() {
                return is_default;
            }
        }
    }
}
