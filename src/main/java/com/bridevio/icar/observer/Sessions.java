/*
 * Broadcasts app-wide events to java.util.Observable observers through one lazily created
 * instance. Each public event method builds a fresh SessionInfo and sets an action code from the
 * constants below. For some events it also puts a string in str or an object in data, then marks
 * the object changed and notifies. Observers receive that SessionInfo as the update argument and
 * tell events apart by its action code. Notification runs synchronously on the thread that calls
 * the event method.
 */
package com.bridevio.icar.observer;

import android.content.Intent;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.icar.entry.JYCarData;
import com.bridevio.icar.entry.MyCar;

import java.util.Observable;

public class Sessions extends Observable {

	/**
	 * Created by the first getinstance call and never replaced afterwards.
	 */
	private static Sessions instance = null;

	private Sessions() {
	}

	/**
	 * The null check runs without locking, on whichever thread calls first.
	 */
	public static Sessions getinstance() {
		if (instance == null) {
			instance = new Sessions();
		}
		return instance;
	}

	/**
	 * These are the action codes carried in SessionInfo, and observers compare against these
	 * values, so a new event needs a value not already used. Codes run from 10 to 150 in steps of
	 * ten, then by one from 151; 174 is the highest.
	 */
	public static final int LOGIN_SUCCESS = 10;
	public static final int LOGOUT = 20;
	public static final int GET_CAR = 30;
	public static final int CHANGE_PAGE = 40;
	public static final int reFreshHead = 50;
	public static final int getBonus = 60;
	public static final int CouponCenterPlatform = 70;
	public static final int CouponCenterBonus = 80;
	public static final int CouponCenterStore = 90;
	public static final int WeChatLogin = 100;
	public static final int SelectCustomCar = 110;
	public static final int CloseAllGasActivity = 120;
	public static final int GetActiveDetail = 130;
	public static final int GRAB_BONUS = 140;
	public static final int UPDATE_BONUS_LIST = 150;
	public static final int ADD_OR_UPDATE_CAR = 151;
	public static final int ADD_MAINTAIN_SUCCESS = 152;
	public static final int SELECT_CAR = 153;
	public static final int DELETE_CAR = 154;
	public static final int BAGINDISMISS = 155;
	public static final int BARGINSHARE = 156;
	public static final int COMBOCOMPLETE = 172;
	public static final int COMBOPAYBACKSUMMIT = 173;

	/**
	 * Codes 157 to 171 carry on the one-step sequence after BARGINSHARE, since COMBOCOMPLETE and
	 * COMBOPAYBACKSUMMIT already hold 172 and 173.
	 */
	public static final int CouponCenter = 157;
	public static final int RECEIVE_PUSH_MESSAGE = 158;
	public static final int RECEIVE_PUSH_MESSAGE_TO_COUPON = 159;
	public static final int PUSH_REG_SUCCESS = 160;
	public static final int PUSH_REG_FAIL = 161;

	public static final int JOINT_CARD_CHANGE_SUCCESS = 162;
	
	public static final int MAIN_ACTIVITY_ON_DESTORY = 163;
	public static final int ADD_CONSUME_RECORD_SUCCESS = 164;
	public static final int ADD_CHEXIAN_RECORD_SUCCESS = 164;
	
	public static final int SET_ELOMINATE_SUCCESS = 165;
	
	public static final int DELETE_OIL_RECORD = 166;
	
	public static final int REFRESH_HOME_CAR_INFO = 167;
	public static final int CAR_LIST_IS_EMPTY = 168;
	public static final int SELECT_CAR_JY = 169;
	
	public static final int EXIT_EXTRA_VALUE_MEAL = 170;
	public static final int INTO_EXTRA_VALUE_MEAL = 171;
	
	public static final int FINISH_MY_CAR_ACTIVITY = 174;
	public void receivePushMessageToCoupon(String string) {

		// The message text goes in str, and data is left unset.
		SessionInfo sin = new SessionInfo();
		sin.setAction(158);
		sin.setStr(string);
		// setChanged must come before notifyObservers, because Observable skips notification while
		// the changed flag is clear. notifyObservers clears the flag again, so each event needs
		// its own setChanged call.
		setChanged();
		notifyObservers(sin);
	}

	
	public void comboComplete() {

		// An event with no payload: observers get only the action code, with str and data left
		// unset.
		SessionInfo sin = new SessionInfo();
		sin.setAction(COMBOCOMPLETE);
		setChanged();
		notifyObservers(sin);
	}
	
	
	public void combopaybacksummit() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(COMBOPAYBACKSUMMIT);
		setChanged();
		notifyObservers(sin);
	}
	
	public void receivePushMessage(String message, Intent data) {

		SessionInfo sin = new SessionInfo();
		// The text goes in str and the Intent goes in data.
		sin.setAction(RECEIVE_PUSH_MESSAGE);
		sin.setStr(message);
		sin.setData(data);
		setChanged();
		notifyObservers(sin);
	}

	public void logout() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(LOGOUT);
		setChanged();
		notifyObservers(sin);
	}

	public void loginSuccess() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(LOGIN_SUCCESS);
		setChanged();
		notifyObservers(sin);
	}

	public void getCarSuccess() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(GET_CAR);
		setChanged();
		notifyObservers(sin);
	}

	public void ChangePage(int page) {

		SessionInfo sin = new SessionInfo();
		// The page number is boxed to an Integer in data.
		sin.setAction(CHANGE_PAGE);
		sin.setData(page);
		setChanged();
		notifyObservers(sin);
	}

	public void reFreshHead(String string) {

		SessionInfo sin = new SessionInfo();
		sin.setAction(40);
		sin.setData(string);
		setChanged();
		notifyObservers(sin);
	}

	public void getBonus() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(getBonus);
		setChanged();
		notifyObservers(sin);
	}

	/**
	 * The bonus id goes in str, not data.
	 */
	public void grabBonus(String BonusId) {

		SessionInfo sin = new SessionInfo();
		sin.setAction(GRAB_BONUS);
		sin.setStr(BonusId);
		setChanged();
		notifyObservers(sin);
	}

	/**
	 * The coupon-center methods differ only in their action codes: 70, 157, 80 and 90.
	 */
	public void toCouponCenterPlatfom() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(CouponCenterPlatform);
		setChanged();
		notifyObservers(sin);
	}

	public void toCouponCenter() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(CouponCenter);
		setChanged();
		notifyObservers(sin);
	}

	public void toCouponCenterBonus() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(CouponCenterBonus);
		setChanged();
		notifyObservers(sin);
	}

	public void toCouponCenterStore() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(CouponCenterStore);
		setChanged();
		notifyObservers(sin);
	}

	public void loginObserve() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(WeChatLogin);
		setChanged();
		notifyObservers(sin);

	}

	/**
	 * The chosen car entity goes in data, and observers cast it back to MyCar.Data.Entity.
	 */
	public void SelectCustomCar(MyCar.Data.Entity mEntity) {

		SessionInfo sin = new SessionInfo();
		sin.setAction(SelectCustomCar);
		sin.setData(mEntity);
		setChanged();
		notifyObservers(sin);
	}

	public void CloseAllGasActivity() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(CloseAllGasActivity);
		setChanged();
		notifyObservers(sin);
	}

	public void GetActiveDetail() {

		SessionInfo sin = new SessionInfo();
		sin.setAction(GetActiveDetail);
		setChanged();
		notifyObservers(sin);

	}

	public void updateBonusList() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(UPDATE_BONUS_LIST);
		setChanged();
		notifyObservers(sin);
	}

	public void updateOrAddCarSuccess() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(ADD_OR_UPDATE_CAR);
		setChanged();
		notifyObservers(sin);
	}

	public void addMaintainHis() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(ADD_MAINTAIN_SUCCESS);
		setChanged();
		notifyObservers(sin);
	}

	/**
	 * The list position is boxed to an Integer in data; for example, selectCar(2) sends Integer 2
	 * with action 153.
	 */
	public void selectCar(int positionInlist) {
		SessionInfo sin = new SessionInfo();
		sin.setAction(SELECT_CAR);
		sin.setData(positionInlist);
		setChanged();
		notifyObservers(sin);
	}

     /**
      * Same payload as selectCar; observers tell the two apart only by code 154.
      */
     public void deleteCar(int positionInlist) {
		SessionInfo sin = new SessionInfo();
		sin.setAction(DELETE_CAR);
		sin.setData(positionInlist);
		setChanged();
		notifyObservers(sin);
	}

	public void baginDismiss() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(BAGINDISMISS);
		setChanged();
		notifyObservers(sin);
	}
	public void baginShare() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(BARGINSHARE);
		setChanged();
		notifyObservers(sin);
	}

	/**
	 * Push registration outcomes carry no detail, so observers see only code 160 or 161.
	 */
	public void push_reg_success() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(PUSH_REG_SUCCESS);
		setChanged();
		notifyObservers(sin);
	}

	public void push_reg_fail() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(PUSH_REG_FAIL);
		setChanged();
		notifyObservers(sin);
	}

	public void joint_card_change_success() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(JOINT_CARD_CHANGE_SUCCESS);
		setChanged();
		notifyObservers(sin);
	}
	public void main_activity_on_destroy() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(MAIN_ACTIVITY_ON_DESTORY);
		setChanged();
		notifyObservers(sin);
	}
	public void add_consume_record_success() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(ADD_CONSUME_RECORD_SUCCESS);
		setChanged();
		notifyObservers(sin);
	}


	public void add_chexian_record_success() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(ADD_CHEXIAN_RECORD_SUCCESS);
		setChanged();
		notifyObservers(sin);
	}


	public void set_eliminate_success() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(SET_ELOMINATE_SUCCESS);
		setChanged();
		notifyObservers(sin);
	}


	public void deleteOilRecord() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(DELETE_OIL_RECORD);
		setChanged();
		notifyObservers(sin);
	}
	public void refreshHomeCarInfo() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(REFRESH_HOME_CAR_INFO);
		setChanged();
		notifyObservers(sin);
	}
	public void carListIsEmpty() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(CAR_LIST_IS_EMPTY);
		setChanged();
		notifyObservers(sin);
	}
	/**
	 * The only event here that sets both fields: the string goes in str and the JYCarData.Cell in
	 * data.
	 */
	public void selectCarJY(JYCarData.Cell cell, String string) {
		SessionInfo sin = new SessionInfo();
		sin.setAction(SELECT_CAR_JY);
		sin.setStr(string);
		sin.setData(cell);
		setChanged();
		notifyObservers(sin);
	}

	public void exitExtraValueMeal() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(EXIT_EXTRA_VALUE_MEAL);
		setChanged();
		notifyObservers(sin);
	}
	
	public void intoExtraValueMeal() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(INTO_EXTRA_VALUE_MEAL);
		setChanged();
		notifyObservers(sin);
	}
	
	/**
	 * Sends code 174 with no payload to every observer registered at the time of the call.
	 */
	public void finishMyCarActivity() {
		SessionInfo sin = new SessionInfo();
		sin.setAction(FINISH_MY_CAR_ACTIVITY);
		setChanged();
		notifyObservers(sin);
	}
}
