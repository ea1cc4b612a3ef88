/*
 * Holds an int flag is_platform_team, which is 0 until set, and a list of StoreModel entries from
 * the shared library, both reached through plain accessors with no validation.
 */
package com.bridevio.icar.mvp.data.bean;

import com.welbetix.public_library.mvp.data.bean.StoreModel;

import java.util.List;

public class TeamTypeModel {

    private int is_platform_team;
    private List<StoreModel> store_team_list;

    public int getIs_platform_team() {
        return is_platform_team;
    }

    public void setIs_platform_team(int is_platform_team) {
        this.is_platform_team = is_platform_team;
    }

    public List<StoreModel> getStore_team_list() {
        return store_team_list;
    }

    public void setStore_team_list(List<StoreModel> store_team_list) {
        this.store_team_list = store_team_list;
    }
}
