/*
 * Pairs a company name with a selection flag that starts false.
 */
package com.bridevio.icar.entry;

public class InsuranceCompany {

    public String company_name;
    public boolean is_choose=false;

}
