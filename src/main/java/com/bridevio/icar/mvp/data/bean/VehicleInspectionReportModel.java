/*
 * Describes a vehicle inspection report as a tree. At the top are an overall result string and an
 * image list. Below them come report groups per system, each holding project lines with their
 * content and pass flag, plus nested user/order and car records. Every class is Serializable and
 * read-only through getters, with no setters. Fields stay null or 0 unless filled from outside, so
 * callers iterating report or project should check the lists first.
 */
package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车检报告
 */
public class VehicleInspectionReportModel implements Serializable {
    private String result;
    private List<String> images;
    private List<ReportModel> report;
    private UserInfoModel user;
    private CarModel car_info;

    public String getResult() {
        return result;
    }

    public List<String> getImages() {
        return images;
    }

    public List<ReportModel> getReport() {
        return report;
    }

    public UserInfoModel getUser() {
        return user;
    }

    public CarModel getCar_info() {
        return car_info;
    }

    /**
     * One inspection system group; its project list holds the individual checked items shown under
     * system_name.
     */
    public static class ReportModel implements Serializable {
        private String system_name;
        private List<ProjectModel> project;

        public String getSystem_name() {
            return system_name;
        }

        public List<ProjectModel> getProject() {
            return project;
        }
    }

    /**
     * One checked item; pass is a string, so callers must compare text, not numbers.
     */
    public static class ProjectModel implements Serializable {
        private String project_name;
        private String optional;
        private String content;
        private String pass; // "0" 不通过

        public String getProject_name() {
            return project_name;
        }

        public String getOptional() {
            return optional;
        }

        public String getContent() {
            return content;
        }

        public String getPass() {
            return pass;
        }
    }

    /**
     * Owner, order, store and worker details for the report header; time is a plain string and is
     * not parsed here.
     */
    public static class UserInfoModel implements Serializable {
        private String name;
        private String mobile;
        private String order_no;
        private String sstore_name;
        private String worker_name;
        private String time;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getSstore_name() {
            return sstore_name;
        }

        public String getWorker_name() {
            return worker_name;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * Car details; drive_mileage is a string, so any arithmetic on it needs parsing first.
     */
    public static class CarModel implements Serializable {
        private String car_no;
        private String model_name;
        private String drive_mileage;

        public String getCar_no() {
            return car_no;
        }

        public String getModel_name() {
            return model_name;
        }

        public String getDrive_mileage() {
            return drive_mileage;
        }
    }
}
