/*
 * Lets a user write an announcement for one event and publish it. onCreate binds views and reads
 * the oem_id and event_id extras, and the duration dialog fills durationHours and durationMinutes.
 * Publishing sets the audience type, checks the message and then the duration, and posts an
 * AnnouncementRequest through Retrofit. A successful reply finishes the open
 * VYEventDetailsActivity instance, starts a new one for the same ids and closes this screen. Error
 * codes and call failures are reported while the user stays on this screen.
 */
package events;

import android.accounts.NetworkErrorException;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalnevel.R;
import com.dalnevel.api.APIInterface;
import com.dalnevel.api.RetrofitClient;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ProfileImageActivity;

public class VYMakeAnnouncements extends ProfileImageActivity implements View.OnClickListener {

    @BindView(R.id.btnBack)
    Button mbtnBack;

    @BindView(R.id.relBack)
    RelativeLayout mRelativeBackLayout;
    @BindView(R.id.duration_layout)
    LinearLayout mDurationLayout;
    @BindView(R.id.txthomeTitle)
    TextView mtxtTitle;
    @BindView(R.id.txt_time)
    TextView mTextTime;
    @BindView(R.id.tv_publish)
    TextView mPublishTextView;

    @BindView(R.id.et_message)
    EditText mMessageEditText;

    @BindView(R.id.radio_attendees)
    RadioButton mAttendeesRadioButton;
    @BindView(R.id.radio_all_users)
    RadioButton mAllUsersRadioButton;
    /**
     * Both stay empty until the dialog's Done sets them; after that they are never empty, though
     * both may be "0".
     */
    String durationHours="",durationMinutes="";

    APIInterface apiService;
    /**
     * announcementType is set only on publish and keeps its last value, null at first, if neither
     * radio button is checked. oemId and eventId must be numeric strings because sendAnnouncement
     * parses them.
     */
    String announcementType,oemId,eventId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.announcements);
        ButterKnife.bind(this);
        apiService = RetrofitClient.createRetrofit().create(APIInterface.class);
        mDurationLayout.setOnClickListener(this);
        mbtnBack.setOnClickListener(this);
        mPublishTextView.setOnClickListener(this);
        mRelativeBackLayout.setOnClickListener(this);
        mtxtTitle.setText("Announcement");

        oemId = getIntent().getStringExtra("oem_id");
        eventId = getIntent().getStringExtra("event_id");

        // Strip pasted formatting that changes text metrics
        mMessageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // MetricAffectingSpan extends CharacterStyle, so the matched spans fit this array;
                // removing them drops size or typeface styling while the characters stay.
                CharacterStyle[] characterStyles = editable.getSpans(0,editable.length(),MetricAffectingSpan.class);
                for (int i = 0; i < characterStyles.length; i ++)
                    editable.removeSpan(characterStyles[i]);
            }
        });



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relBack:
            case R.id.btnBack:
                finish();
                break;
            case R.id.duration_layout:
                showDurationDialog();
                break;
            case R.id.tv_publish:
                // Attendees maps to type "1" and all users to "0".
                if (mAttendeesRadioButton.isChecked()) {
                    announcementType = "1";

                } else if (mAllUsersRadioButton.isChecked()) {
                    announcementType = "0";
                }

                // The message is checked before the duration. Each failing check shows its own
                // alert and stops, so at most one error dialog opens per tap.
                boolean isvalid = validateMessage();
                if (!isvalid)
                    return;


                isvalid = validateDuration();
                if (!isvalid)
                    return;


                if (isNetworkAvailable()) {
                    // Progress is shown before the call is queued; every path of both callbacks
                    // hides it again.
                    showProgress();
                    sendAnnouncement();
                } else {
                    showSnackbar(getResources().getString(R.string.no_internet));
                }


                break;




        }

    }

    private void sendAnnouncement() {
        // The body uses the field values at publish time. eventId goes to makeAnnouncementApi as a
        // separate int argument, and a non-numeric eventId throws NumberFormatException here
        // before any request is made.
        Call<EmptyResponse> call = apiService.makeAnnouncementApi(new AnnouncementRequest(oemId, mMessageEditText.getText().toString(),announcementType, durationHours, durationMinutes
              ),Integer.parseInt(eventId));
        call.enqueue(new Callback<EmptyResponse>() {
            @Override
            public void onResponse(Call<EmptyResponse> call, Response<EmptyResponse> response) {
                EmptyResponse emptyResponse = response.body();
                if (response.isSuccessful()) {
                    try {
                        hideProgress();
                        // Uses the static VYEventDetailsActivity.instance. If it is null, the
                        // NullPointerException is caught below, progress is hidden and this screen
                        // stays open.
                        VYEventDetailsActivity.instance.finish();
                        Intent intent = new Intent(VYMakeAnnouncements.this, VYEventDetailsActivity.class);
                        // The new details screen gets the ids as ints under ID and OEM_ID, not as
                        // the string extras this screen received.
                        intent.putExtra("ID", Integer.parseInt(eventId));
                        intent.putExtra("OEM_ID", Integer.parseInt(oemId));
                        startActivity(intent);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                        hideProgress();
                    }
                } else {
                    hideProgress();
                    showErrorForCode(response.code());
                }
                if (!response.isSuccessful()) {
                    hideProgress();
                    showErrorForCode(response.code());
                    return;
                }
            }

            @Override
            public void onFailure(final Call<EmptyResponse> call, final Throwable t) {
                // These four exception types are treated as lost connectivity and get a toast; any
                // other failure gets the generic snackbar.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof NetworkErrorException || t instanceof UnknownHostException) {
                    showToast(getResources().getString(R.string.network_error_please_enable_internet));
                } else
                    showSnackbar(getResources().getString(R.string.something_went_wrong));
                hideProgress();
                call.cancel();
            }
        });
    }

    private boolean validateDuration() {
        // Fails when both parts are empty, which means Done was never pressed, or when both are
        // "0"; hours "0" with minutes "15" passes.
        if ((durationHours.equals("") && durationMinutes.equals("")) || (durationHours.equals("0") && durationMinutes.equals("0"))) {
            showAlertDialog("Error", "Please enter duration", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            },"OK");
            return false;
        } else {
            return true;
        }


    }

    private boolean validateMessage() {
        // Only a zero-length message fails; a message of spaces passes.
        if (mMessageEditText.getText().toString().length()==0) {
            showAlertDialog("Error", "Please enter Message", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }, "OK");
            return false;
        } else {
            return true;
        }
    }




    public void showDurationDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.duration_picker_dialog);
        // Neither an outside touch nor back closes the dialog, so Done or Cancel must be pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        final NumberPicker hoursPicker = (NumberPicker) dialog.findViewById(R.id.euro_picker);
        final NumberPicker minutesPicker = (NumberPicker) dialog.findViewById(R.id.cent_picker);
        Button done = (Button) dialog.findViewById(R.id.btn_done);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        hoursPicker.setWrapSelectorWheel(false);
        minutesPicker.setWrapSelectorWheel(false);




        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done shows and stores the same converted values; Cancel leaves the previous
                // duration untouched.
                dialog.dismiss();
                // minutesPicker holds an index, not minutes. For example, index 7 is shown and
                // stored as 35 min.
                mTextTime.setText(hoursPicker.getValue()+" hrs "+(minutesPicker.getValue()*5)+" min");


                durationHours=String.valueOf(hoursPicker.getValue());
                // Stored as minutes, not as the picker index: index 11 becomes "55".
                durationMinutes=String.valueOf(minutesPicker.getValue()*5);


            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        // Hours run from 0 to 12, so the longest duration is 12 hrs 55 min.
        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(12);



        // Minute labels in steps of five, zero-padded
        String [] range = new String [20];
        int rangeindex = 0 ;


        // Builds 20 labels for i = 0, 5, ..., 95: "00", "05", "10" and so on, with a leading zero
        // only below 10.
        for (int i = 0; i <100 ; i+=5) {

            if (i<10)
                range[rangeindex]="0"+i;
            else
                range[rangeindex]=""+i;
            rangeindex=rangeindex+1;

        }

        // NumberPicker needs at least max - min + 1 labels. With max 11, only the first 12 labels,
        // "00" to "55", can be chosen.
        minutesPicker.setDisplayedValues(range);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(11);
        // Minutes start at 00 each time the dialog opens, whatever duration was chosen before.
        minutesPicker.setValue(0);
        dialog.show();


    }
}
