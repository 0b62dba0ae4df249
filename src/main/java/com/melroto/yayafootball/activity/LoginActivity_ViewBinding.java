/*
 * Connects LoginActivity's view fields to the inflated layout and routes four clicks to its
 * methods: the code button to getCode, the login button to login, the check image to clickCheck
 * and the agreement text to openArgument. The constructor does all binding at once; unbind
 * reverses it by nulling the fields and detaching the listeners, and may run only once.
 */
package com.melroto.yayafootball.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melroto.yayafootball.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The clicked views are kept apart from the target's fields so unbind can still remove their
   * listeners after the fields are cleared.
   */
  private View viewTvCodeBtn;

  private View viewBtnLogin;

  private View viewTvArgument;

  private View viewIvCheck;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here at bind time.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvCodeBtn, "field 'tvCodeBtn' and method 'getCode'");
    target.tvCodeBtn = Utils.castView(view, R.id.tvCodeBtn, "field 'tvCodeBtn'", TextView.class);
    viewTvCodeBtn = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled on
    // the main thread, so a fast double tap calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.tvLoginPwd = Utils.findRequiredViewAsType(source, R.id.tvLoginPwd, "field 'tvLoginPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCheck, "field 'ivCheck' and method 'clickCheck'");
    target.ivCheck = Utils.castView(view, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    viewIvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvArgument, "field 'tvArgument' and method 'openArgument'");
    target.tvArgument = Utils.castView(view, R.id.tvArgument, "field 'tvArgument'", TextView.class);
    viewTvArgument = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openArgument();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvCodeBtn = null;
    target.tvLoginPwd = null;
    target.btnLogin = null;
    target.ivCheck = null;
    target.tvArgument = null;

    viewTvCodeBtn.setOnClickListener(null);
    viewTvCodeBtn = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewIvCheck.setOnClickListener(null);
    viewIvCheck = null;
    viewTvArgument.setOnClickListener(null);
    viewTvArgument = null;
  }
}
