/*
 * Serializable bean for four rating strings (environment, attitude, total and technique) with
 * plain accessors and a one-line display text.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class ServiceDetailDataEvaluate_dataStore_score implements Serializable {

    private String store_environment;
    private String service_attitude;
    /**
     * Stored, but never shown by toString.
     */
    private String total_score;
    private String technical_level;

    public String getService_attitude() {
        return service_attitude;
    }

    public void setService_attitude(String service_attitude) {
        this.service_attitude = service_attitude;
    }

    public String getStore_environment() {
        return store_environment;
    }

    public void setStore_environment(String store_environment) {
        this.store_environment = store_environment;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getTechnical_level() {
        return technical_level;
    }

    public void setTechnical_level(String technical_level) {
        this.technical_level = technical_level;
    }

    /**
     * Joins environment, attitude and technique with four spaces and leaves total_score out.
     * Values 4, 5 and 3 give "环境:4    态度:5    技术:3", and an unset value prints as "null".
     */
    @Override
    public String toString() {
        return  	"环境:"+ getStore_environment() +
                "    态度"
                +":" + getService_attitude() +
                "    技术"
                +":" + getTechnical_level()
                ;
    }


}
