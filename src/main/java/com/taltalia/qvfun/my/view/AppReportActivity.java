/*
 * Collects a problem report: a title, a body, an optional device from a spinner and a checkbox
 * value, all passed to the presenter's sendLog. The presenter fills the spinner through
 * showDeviceList and returns an email Intent through showSendEmail. That Intent is opened in a
 * chooser with request code 0. isInSendingStatus links the chooser to the lifecycle: it is set
 * when the chooser opens and cleared when the result for code 0 comes back. If the activity stops
 * while the flag is still set, it finishes itself.
 */
package com.taltalia.qvfun.my.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.my.contract.AppReportContract;
import com.taltalia.qvfun.my.databinding.ActivityAppReportBinding;
import com.taltalia.qvfun.my.model.AppReportModel;
import com.taltalia.qvfun.my.presenter.AppReportPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvlib.util.LogUtil;

import java.util.List;

@Route(path = "/me/AppReportActivity")
public class AppReportActivity extends TitlebarBaseActivity<ActivityAppReportBinding, AppReportContract.Presenter> implements AppReportContract.View {
    /**
     * The device picked in the spinner. It is null while the placeholder at position 0 is
     * selected, and is passed to sendLog as is, null included.
     */
    private Device selectDevice;
    /** true 代表处于发送日志状态,false相反 */
    private boolean isInSendingStatus;

    @Override
    public AppReportContract.Presenter createPresenter() {
        return new AppReportPresenter(new AppReportModel(), this);
    }

    @Override
    protected ActivityAppReportBinding getViewBinding() {
        return ActivityAppReportBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_send_log));
        hideSoftInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("onActivityResult: "+requestCode+" "+resultCode+" "+data);
        // Request 0 is the email chooser started in showSendEmail. Clearing the flag here keeps a
        // later onStop from closing the screen.
        if (requestCode == 0) {
            isInSendingStatus = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Set by showSendEmail and not yet cleared by onActivityResult: the activity was stopped
        // while sending, so it closes instead of staying behind.
        if (isInSendingStatus) {
            finish();
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().init();
    }

    @Override
    public void setListener() {
        super.setListener();
        // Title, body, device and checkbox are read when the button is tapped, not earlier. An
        // empty title, an empty body or a null device are passed through for the presenter to
        // handle.
        binding.btSubmit.setOnClickListener((v) -> getP().sendLog(binding.etTitle.getText().toString(), binding.etMain.getText().toString(), selectDevice, binding.cbSendLog.isChecked()));
        binding.clBackground.setOnClickListener(v-> hideSoftInput());
    }

    @Override
    public void showDeviceList(List<Device> deviceInfos) {
        // The array is one longer than the list because slot 0 holds the "select device"
        // placeholder. For example, 2 devices give 3 entries, and device i sits at slot i+1.
        String[] strings = new String[deviceInfos.size() + 1];
        strings[0] = getString(R.string.key_select_device);
        for (int i = 0; i < deviceInfos.size(); i++) {
            strings[i + 1] = deviceInfos.get(i).getDeviceName();
        }
        binding.spDevice.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, strings));
        binding.spDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Reverses the shift made above: position 2 maps to deviceInfos.get(1), and
               // position 0 clears the choice to null.
               selectDevice = position == 0 ? null : deviceInfos.get(position-1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void showSendEmail(Intent intent) {
        isInSendingStatus = true;
        // The flag is set before launching so that onStop can tell a send is in progress. Request
        // code 0 is the one checked in onActivityResult.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.key_select_email_hint)), 0);
    }
}
