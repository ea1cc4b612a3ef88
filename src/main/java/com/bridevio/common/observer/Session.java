/*
 * Broadcasts app-wide UI events to java.util.Observer instances through one lazily created
 * Session. Each public event method wraps its action code in a new SessionInfo and notifies every
 * registered observer. Observers receive that SessionInfo as the update argument and branch on its
 * action.
 */
package com.bridevio.common.observer;

import java.util.Observable;

public class Session extends Observable {
    private static Session instance = null;
    /**
     * Observers compare the action in the SessionInfo they receive against these codes, 10 through
     * 14, to tell events apart.
     */
    public static final int CHANGE_HEAD = 10;
    public static final int GOON_ADD_PRODUCT = 11;
    public static final int YULAN_PRODUCT = 12;
    public static final int BIND_CARD_SUCCESS = 13;
    public static final int EDIT_PRICE = 14;
    
    private Session() {
    }
    
    public static Session getinstance() {
        if (instance == null) {
            instance = new Session();
        }
        return instance;
    }
    
    public void EDIT_PRICE() {
        SessionInfo sin = new SessionInfo();
        sin.setAction(EDIT_PRICE);
        // Observable notifies only while the changed flag is set, and notifyObservers clears it
        // again, so every event method calls setChanged first.
        setChanged();
        notifyObservers(sin);
    }
    
    public void upDataHead() {
        SessionInfo sin = new SessionInfo();
        sin.setAction(CHANGE_HEAD);
        setChanged();
        notifyObservers(sin);
    }

    public void GOON_ADD_PRODUCT() {
        SessionInfo sin = new SessionInfo();
        sin.setAction(GOON_ADD_PRODUCT);
        setChanged();
        notifyObservers(sin);
    }
    public void YULAN_PRODUCT() {
        SessionInfo sin = new SessionInfo();
        sin.setAction(YULAN_PRODUCT);
        setChanged();
        notifyObservers(sin);
    }
    public void BIND_CARD_SUCCESS() {
        SessionInfo sin = new SessionInfo();
        sin.setAction(BIND_CARD_SUCCESS);
        setChanged();
        notifyObservers(sin);
    }
   
}
