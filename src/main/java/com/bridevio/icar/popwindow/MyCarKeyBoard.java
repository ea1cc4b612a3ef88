/*
 * Bottom popup keyboard for typing a plate-style string into the EditText it was given. Three
 * grids of keys built from string-array resources (Chinese characters, digits, letters) append the
 * tapped key to the text. Delete removes the last character, cancel clears the text and closes,
 * and OK only closes. A Chinese key is taken only when the text already has exactly four
 * characters.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.bridevio.common.view.MyGridView;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.AddCarKeyBoardAdapter;
import com.bridevio.icar.util.ToastUtil;

public class MyCarKeyBoard extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Loaded once in the constructor and passed to the grid adapters, so a grid position indexes
     * the same array in onItemClick.
     */
    private final String[] chinese_array;
    private final String[] num_array;
    private final String[] letter_array;
    private Context mContext;
    private EditText mEditText;

    public MyCarKeyBoard(Context context, EditText editText) {
        this.mContext = context;
        this.mEditText = editText;
        chinese_array = mContext.getResources().getStringArray(R.array.key_board_chinese);
        num_array = mContext.getResources().getStringArray(R.array.key_board_num);
        letter_array = mContext.getResources().getStringArray(R.array.key_board_letter);
        initView();
    }

    private void initView() {
        View root_view = LayoutInflater.from(mContext).inflate(R.layout.layout_my_keyboard, null);
        initUI(root_view);
        setContentView(root_view);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The popup slides in with the bottom animation over a mostly opaque dark background.
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        setTouchable(true);
        setOutsideTouchable(true);
    }

    private void initUI(View root_view) {
        root_view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        root_view.findViewById(R.id.tv_ok).setOnClickListener(this);
        root_view.findViewById(R.id.rl_delete).setOnClickListener(this);

        MyGridView gv_chinese = (MyGridView) root_view.findViewById(R.id.gv_chinese);
        gv_chinese.setAdapter(new AddCarKeyBoardAdapter(mContext, chinese_array, false));
        gv_chinese.setOnItemClickListener(this);

        MyGridView gv_num = (MyGridView) root_view.findViewById(R.id.gv_num);
        gv_num.setAdapter(new AddCarKeyBoardAdapter(mContext, num_array, false));
        gv_num.setOnItemClickListener(this);

        MyGridView gv_letter = (MyGridView) root_view.findViewById(R.id.gv_letter);
        gv_letter.setAdapter(new AddCarKeyBoardAdapter(mContext, letter_array, true));
        gv_letter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancel://关闭键盘
                // Cancel throws away what was typed before closing.
                mEditText.setText("");
                dismiss();
                break;
            case R.id.tv_ok://完成
                dismiss();
                break;
            case R.id.rl_delete://删除
                String s = mEditText.getText().toString();
                // On empty text delete does nothing.
                if (s.length() > 0) {
                    mEditText.setText(s.substring(0, s.length() - 1));
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps at position 26 or above are ignored in every grid.
        if (position < 26) {
            switch (parent.getId()) {
                case R.id.gv_num://数字
                    // setText rewrites the whole content, so keys always go to the end whatever
                    // the cursor position.
                    mEditText.setText(mEditText.getText().toString() + num_array[position]);
                    break;
                case R.id.gv_letter://字母
                    mEditText.setText(mEditText.getText().toString() + letter_array[position]);
                    break;
                case R.id.gv_chinese://汉字
                    String s = mEditText.getText().toString();
                    // Example: "ABC1" has length 4, so a Chinese key makes it five characters; at
                    // length 3 the toast shows, and at length 5 or more the tap is ignored without
                    // a message.
                    if (s.length() == 4) {
                        mEditText.setText(mEditText.getText().toString() + chinese_array[position]);
                    } else if (s.length() < 4) {
                        ToastUtil.showToast("中文只能在最后一位");
                    }
                    break;
            }
        }
    }
}
