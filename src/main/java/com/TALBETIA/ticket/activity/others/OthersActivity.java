/*
 * A tab fragment offering links to sale notice, station info, agreement and feedback screens, plus
 * a version check. Four of the five rows just start an activity. The update row instead queues
 * getPDAVersionInfo on the async loader. onRun performs that call, and onFinish either offers to
 * download the newer version or reports that the app is current.
 */
package com.TALBETIA.ticket.activity.others;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.TALBETIA.ticket.TicketApp;
import com.TALBETIA.ticket.activity.R;
import com.TALBETIA.ticket.entity.VersionInfoEntity;
import com.TALBETIA.ticket.message.Message;
import com.TALBETIA.ticket.utils.AsyncLoader;
import com.TALBETIA.ticket.utils.AutoUpdate;
import com.TALBETIA.ticket.utils.Interface;

/**
 * Although named like an activity, this is a support-library Fragment, so it reaches its host
 * activity through getActivity().
 */
public class OthersActivity extends Fragment implements View.OnClickListener,
        AsyncLoader.OnAsyncLoadedListener {
    private TextView saleNotice;
    private TextView stationInfo;
    private TextView agreement;
    private TextView softwareUpdate;
    private TextView guestmessage;
    private TextView appName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, as onCreateView requires; the
        // framework adds it.
        View v = inflater.inflate(R.layout.tab_others, container, false);
        initView(v);
        return v;
    }

    /**
     * Must run on the freshly inflated view before any click can arrive, since onClick and the
     * version label depend on these fields.
     */
    public void initView(View v) {
        saleNotice = (TextView) v.findViewById(R.id.tv_sale_notice);
        stationInfo = (TextView) v.findViewById(R.id.tv_station_info);
        agreement = (TextView) v.findViewById(R.id.tv_agreement);
        softwareUpdate = (TextView) v.findViewById(R.id.tv_software_update);
        guestmessage = (TextView) v.findViewById(R.id.tv_guestmessage);
        appName = (TextView) v.findViewById(R.id.appName);
        // The label combines the app name with the version string held by the application class,
        // e.g. name + "V" + version.
        appName.setText(getResources().getString(R.string.app_name) + "V"
                + TicketApp.VERSION_NAME);
        saleNotice.setOnClickListener(this);
        stationInfo.setOnClickListener(this);
        agreement.setOnClickListener(this);
        softwareUpdate.setOnClickListener(this);
        guestmessage.setOnClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // Only delegates to the default behaviour; no menu items are added here.
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; ids not listed here fall through and do nothing.
        switch (v.getId()) {
        case R.id.tv_sale_notice:
            startActivity(new Intent(getActivity(), SaleNoticeActivity.class));
            break;
        case R.id.tv_agreement:
            startActivity(new Intent(getActivity(), AgreementActivity.class));
            break;
        case R.id.tv_station_info:
            startActivity(new Intent(getActivity(), StationInfoActivity.class));
            break;
        case R.id.tv_guestmessage:
            startActivity(new Intent(getActivity(), GuestMessageActivity.class));
            break;
        case R.id.tv_software_update:
            // The request array's first element is the command name that onRun and onFinish both
            // match against.
            AsyncLoader.getInstance().singleLoad(this,
                    new String[] { "getPDAVersionInfo" });
            break;
        }
    }

    @Override
    public Object onRun(Object param) throws Exception {
        String[] parm = (String[]) param;
        if ("getPDAVersionInfo".equals(parm[0])) {
            return Interface.getInstance().getPDAVersionInfo();
        }
        return null;
    }

    @Override
    public void onFinish(int responseCode, Object result, Object data) {
        // Error responses are ignored silently; no message is shown when the version check fails.
        if (responseCode != AsyncLoader.RESPONSE_ERROR) {
            if ("getPDAVersionInfo".equals(((String[]) data)[0])) {
                final VersionInfoEntity info = (VersionInfoEntity) result;
                // isUpdate() decides between the confirmation dialog and the "already latest
                // version" toast.
                if (info.isUpdate()) {
                    new AlertDialog.Builder(getActivity())
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setTitle("是否更新程序到" + info.getVersionName() + "版本？")
                            .setPositiveButton("是",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // AutoUpdate receives the host activity and the
                                            // download URL from the server response; info is final
                                            // so this listener can capture it.
                                            AutoUpdate au = new AutoUpdate(
                                                    OthersActivity.this
                                                            .getActivity(), info
                                                            .getURL());
                                            au.update();
                                        }
                                    })
                            .setNegativeButton("否",
                                    new DialogInterface.OnClickListener() {
                                        // "No" needs no action; the dialog button dismisses the
                                        // dialog by itself.
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    }).show();
                } else {
                    Message.show(getActivity(), "当前版本为最新版本！");
                }
            }
        }
    }
}
