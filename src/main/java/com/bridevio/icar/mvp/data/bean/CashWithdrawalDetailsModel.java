package com.bridevio.icar.mvp.data.bean;

import java.io.Serializable;

/**
 * @Description 提现明细model
 */
public class CashWithdrawalDetailsModel implements Serializable  {
}
