/*
 * Runs the welcome screen at the start of the feedback flow: it shows one of three layouts chosen
 * from boolean settings (an employee spinner, a four-digit PIN pad or a guest greeting), works out
 * who takes the feedback, reports that through WelcomeCallbacks.onWelcomeScreen, then calls
 * startFragments to reach the first feedback screen. With feedback flash on, each created view
 * opens a socket.io connection that registers the store id and, on every pushed message, writes
 * bill data into the activity's shared static uploadingFeedback and keeps it in data for
 * startFragments. The drawer icon opens the tools screen, behind a password dialog when secure
 * settings are on.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import leela.feedback.app.Database.EmployeeDataDB;
import leela.feedback.app.Database.EmployeeDataDao;
import leela.feedback.app.R;
import leela.feedback.app.models.EmployeesData;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.socketAPI.SocketData;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeFragment extends Fragment {

    private SettingsBoolPreferences boolPreferences;
    private SettingsTextPreferences textPreferences;
    /**
     * Set in onActivityCreated only when the host activity implements WelcomeCallbacks; every
     * start button reports the chosen feedback taker through it.
     */
    private WelcomeCallbacks welcomeCallbacks;
    private String deviceTag;
    /**
     * Loaded from the employee database in onViewCreated; all three modes read this one list, so
     * database changes show only after the view is rebuilt.
     */
    private List<EmployeesData> employeesDataList;
    private Vibrator vibrator;
    /**
     * Result of the last four-digit PIN check: cleared before the scan and set when a stored PIN
     * matches.
     */
    private boolean isEmpAlert = false;
    private Socket fellaSocket;
    /**
     * Last bill pushed over the socket; stays null until a message arrives, and startFragments
     * reads it to decide on the rating overlay.
     */
    private SocketData data;
    /**
     * Supplies the file paths of the branding and owner images that the three modes decode.
     */
    private FellaDirectoryPaths directoryPaths = new FellaDirectoryPaths();

    /**
     * Only called when feedback flash is enabled, each time the view is created; onDestroyView
     * closes the socket again. A bad socket URI or a JSON error is printed, and the screen keeps
     * working without a socket.
     */
    private void performSocket() {
        try {
            // The fella.socket.url system property can override the server address, otherwise the
            // built-in default is used; a malformed value ends in the URISyntaxException branch.
            fellaSocket = IO.socket(System.getProperty("fella.socket.url", "https://api.feedbackhub.example/"));

            connectToSocket();

            fellaSocket.on("onMessage", onMessage);
        } catch (URISyntaxException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the connection listeners and starts the connection; only the connect handler does
     * work. The payload holding the store id under "id" is built once and sent as "setCache" each
     * time the connect event fires, and a JSONException from building it goes back to
     * performSocket.
     */
    private void connectToSocket() throws JSONException {

        JSONObject json = new JSONObject();
        json.put("id", new UserPreferences(getContext()).getStoreId());

        fellaSocket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                fellaSocket.emit("setCache", json);
            }
        }).on("event", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        }).on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        }).on("message", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        }).on("error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        });

        // connect() runs after every listener is registered, so the first connect event cannot be
        // missed.
        fellaSocket.connect();
    }

    /**
     * Turns each pushed "onMessage" payload into a SocketData and copies its bill fields into the
     * activity's static uploadingFeedback, so later screens see them without any call through
     * WelcomeCallbacks.
     */
    private Emitter.Listener onMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {

            JSONObject jsonObject = null;
            try {
                // String.valueOf lets this parse the payload whether the socket delivers a
                // JSONObject or its string form.
                jsonObject = new JSONObject(String.valueOf(args[0]));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Marks the round as pushed; startFragments checks this static flag together with data
            // before showing the overlay.
            WelcomeActivity.isFlash = true;

            GsonBuilder gsonBuilder = new GsonBuilder();
            Gson gson = gsonBuilder.create();
            // Gson maps the JSON fields onto SocketData by field name and ignores fields it does
            // not know.
            data = gson.fromJson(jsonObject.toString(), SocketData.class);

            WelcomeActivity.uploadingFeedback.setAmount(data.getBillingAmount());

            // A new Feedbacker carrying only the pushed phone number replaces whatever feedbacker
            // the upload held before.
            Feedbacker feedbacker = new Feedbacker();
            feedbacker.setMobile(data.getPhone());
            WelcomeActivity.uploadingFeedback.setFeedbacker(feedbacker);
            WelcomeActivity.uploadingFeedback.setFeedback_id(String.valueOf(data.getFeedback_id()));
            // The start time is stored in whole seconds: 1,234,567 ms divided by 1000L gives 1,234
            // s, and the remainder is dropped.
            WelcomeActivity.uploadingFeedback.setFeedbackStart(System.currentTimeMillis() / 1000L);


        }
    };


    static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    /**
     * Binds welcomeCallbacks to the host activity; if the activity does not implement
     * WelcomeCallbacks, the field stays null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof WelcomeCallbacks) {
            welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_welcome_feedback, container, false);
    }

    /**
     * Sets up the preference objects and the employee list first, because every mode uses them,
     * then shows exactly one of the three layouts and wires its controls.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireNonNull throws if the fragment has no context at this point.
        vibrator = (Vibrator) Objects.requireNonNull(getContext()).getSystemService(Context.VIBRATOR_SERVICE);
        boolPreferences = new SettingsBoolPreferences(getContext());
        textPreferences = new SettingsTextPreferences(getContext());
        RelativeLayout pin_mode_layout = view.findViewById(R.id.wel_frag_feedback_pin_mode);
        RelativeLayout emp_sel_layout = view.findViewById(R.id.wel_frag_feedback_emp_sel_mode);
        RelativeLayout no_emp_layout = view.findViewById(R.id.wel_frag_feedback_no_emp_mode);
        deviceTag = pin_mode_layout.getTag().toString();

        EmployeeDataDao employeeDataDao = EmployeeDataDB.getInstance(getContext()).employeeDataDao();
        employeesDataList = employeeDataDao.getAllEmployees();

        ImageView appDrawer = view.findViewById(R.id.welcomeFragmentDrawer);

        appDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                launchSecurityTest();


            }
        });

        boolean sel_emp = boolPreferences.isEmployee_selection();
        boolean ent_pin = boolPreferences.isEmp_pin();
        boolean no_emp = boolPreferences.isNo_emp_mode();

        // The flags are checked in a fixed order: employee selection wins over PIN entry, which
        // wins over no-employee mode. For example, with both sel_emp and ent_pin true, only the
        // spinner is shown. When no flag is set, the guest layout is still used, with an error
        // toast.
        if (sel_emp) {
            emp_sel_layout.setVisibility(View.VISIBLE);
            pin_mode_layout.setVisibility(View.GONE);
            no_emp_layout.setVisibility(View.GONE);
            EmpMode(view);
        } else if (ent_pin) {
            emp_sel_layout.setVisibility(View.GONE);
            pin_mode_layout.setVisibility(View.VISIBLE);
            no_emp_layout.setVisibility(View.GONE);
            PinMode(view);
        } else if (no_emp) {
            emp_sel_layout.setVisibility(View.GONE);
            pin_mode_layout.setVisibility(View.GONE);
            no_emp_layout.setVisibility(View.VISIBLE);
            NoEmpMode(view);
        } else {
            emp_sel_layout.setVisibility(View.GONE);
            pin_mode_layout.setVisibility(View.GONE);
            no_emp_layout.setVisibility(View.VISIBLE);
            NoEmpMode(view);
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        }

        if (boolPreferences.isFeedbackFlash()) {
            performSocket();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The socket belongs to this view; the next view created opens a new one.
        if (fellaSocket != null) {
            fellaSocket.disconnect();
            // off() with no arguments removes every listener, so a message arriving after this
            // view is gone cannot write into the shared uploadingFeedback.
            fellaSocket.off();
            // Clearing the field makes a repeated onDestroyView, or one on a view that never
            // opened a socket, do nothing.
            fellaSocket = null;
        }
    }

    /**
     * Opens the tools screen, behind a password prompt when secure settings are on.
     */
    private void launchSecurityTest() {

        // A second quick tap finds the flow already moved on; it must not navigate again from there.
        if (Navigation.findNavController(getView()).getCurrentDestination().getId() != R.id.welcomeFragment) return;
        // The dialog has no confirm button: the watcher below compares the text after every
        // keystroke and leaves as soon as it equals the stored password.
        if (boolPreferences.isSecureSettings()) {
            // custom alert box
            AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());

            // set title of alert dialog
            alertBox.setTitle("Please Enter Password");
            alertBox.setCancelable(true);

            // on no select button click
            alertBox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertBox.setCancelable(true);

            RelativeLayout parent = new RelativeLayout(getContext());
            parent.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // setPadding and setMargins take raw pixels, so this spacing looks smaller on dense
            // screens.
            parent.setPadding(16, 8, 16, 8);

            LinearLayout.LayoutParams passwordLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            passwordLayoutParams.setMargins(32, 16, 32, 16);

            // reuse the single page feedback text field as the password input
            View passwordView = LayoutInflater.from(getContext()).inflate(R.layout.item_single_page_feedback_edittext, null);

            TextInputLayout passwordLayout = passwordView.findViewById(R.id.singlePageFeedbackTextInputLayout);
            passwordLayout.setLayoutParams(passwordLayoutParams);
            passwordLayout.setHint("Enter Password");

            TextInputEditText passwordInput = passwordView.findViewById(R.id.singlePageFeedbackTextInput);
            // Combining TYPE_CLASS_TEXT with the password variation masks the typed characters.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordInput.setPadding(10, 0, 10, 0);

            parent.addView(passwordView);


            alertBox.setView(parent);

            // create alert box
            AlertDialog alert = alertBox.create();

            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable input) {
                    String password = new UserPreferences(getContext()).getPassword();
                    if (input.toString().contentEquals(password)) {
                        // The dialog is cancelled before navigating, so it does not stay over the
                        // tools screen.
                        alert.cancel();
                        Toast.makeText(getContext(), "verified...", Toast.LENGTH_SHORT).show();
                        Navigation.findNavController(getView()).navigate(WelcomeFragmentDirections.actionWelcomeFragmentToToolsFragment());
                    }
                }
            });

            alert.show();
        } else {
            // Without secure settings, the drawer goes straight to the tools screen.
            Navigation.findNavController(getView()).navigate(WelcomeFragmentDirections.actionWelcomeFragmentToToolsFragment());
        }

    }

    /**
     * Spinner mode: the spinner lists employee names in database order, and the button turns the
     * selected name back into a FeedbackTaker.
     */
    private void EmpMode(View view) {
        Spinner spinner = view.findViewById(R.id.wel_frag_emp_sel_mode_spinner);
        Button button = view.findViewById(R.id.wel_frag_emp_sel_mode_button);

        ImageView brandingImg = view.findViewById(R.id.wel_frag_emp_sel_mode_branding_img);

        // decodeFile returns null when the branding file is missing or unreadable, which leaves
        // the image empty.
        brandingImg.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getBrandingPath()));

        String[] employeesName = new String[employeesDataList.size()];
        for (int x = 0; x < employeesDataList.size(); x++) {
            employeesName[x] = employeesDataList.get(x).getName();

        }
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(Objects.requireNonNull(getContext()), android.R.layout.simple_spinner_dropdown_item, employeesName);
        spinner.setAdapter(arrayAdapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackTaker employee = new FeedbackTaker();

                // Every employee is scanned and the last one whose name equals the selection wins,
                // so of two employees with the same name the later one supplies the PIN. With no
                // match, such as an empty list where nothing is selected, the FeedbackTaker keeps
                // no pin or name.
                for (EmployeesData employeesData : employeesDataList) {
                    if (employeesData.name.equals(spinner.getSelectedItem())) {
                        employee.setPin(employeesData.pin);
                        employee.setEmployeeName(employeesData.getName());
                    }
                }
                // The taker is reported before startFragments runs.
                welcomeCallbacks.onWelcomeScreen(true, employee);

                startFragments();

            }
        });
    }

    /**
     * PIN mode: the digit buttons build a four-character PIN, which is checked against every
     * stored employee PIN when the fourth digit is pressed.
     */
    private void PinMode(View view) {
        TextView tagView = view.findViewById(R.id.wel_frag_feedback_no_emp_mode_tag);
        tagView.setText(textPreferences.getEmployeeStoreMsg());

        ImageView brandingImage = view.findViewById(R.id.pin_mode_branding_img);
        brandingImage.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getBrandingPath()));

        // Button i appends operations[i], so the buttons array must keep the same 0 to 9 order as
        // this array.
        final String[] operations = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
        Button[] buttons = {view.findViewById(R.id.pin_mode_btn0), view.findViewById(R.id.pin_mode_btn1), view.findViewById(R.id.pin_mode_btn2), view.findViewById(R.id.pin_mode_btn3), view.findViewById(R.id.pin_mode_btn4), view.findViewById(R.id.pin_mode_btn5), view.findViewById(R.id.pin_mode_btn6), view.findViewById(R.id.pin_mode_btn7), view.findViewById(R.id.pin_mode_btn8), view.findViewById(R.id.pin_mode_btn9)};
        Integer[] dotViews = {R.id.pin_mode_view1, R.id.pin_mode_view2, R.id.pin_mode_view3, R.id.pin_mode_view4};
        View[] viewArray = new View[4];

        // A one-element array, so that the reset and digit listeners can replace the typed PIN
        // they share.
        String[] userInputPin = {""};

        // PINs are compared as strings, so a stored "0123" needs all four digits, including the
        // leading zero.
        String[] employeesPin = new String[employeesDataList.size()];

        for (int x = 0; x < employeesDataList.size(); x++) {
            employeesPin[x] = employeesDataList.get(x).getPin();
        }

        // All four dots start grey; each typed digit turns one dot yellow.
        for (int y = 0; y < dotViews.length; y++) {

            View view1 = view.findViewById(dotViews[y]);
            view1.setBackgroundResource(R.drawable.onboarding_dots_grey);
            viewArray[y] = view1;
        }

        ImageButton resetButton = view.findViewById(R.id.pin_mode_btn_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInputPin[0] = "";
                for (View view1 : viewArray) {
                    view1.setBackgroundResource(R.drawable.onboarding_dots_grey);

                }

            }
        });


        for (int x = 0; x < buttons.length; x++) {

            final int finalX = x;

            buttons[finalX].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For the first three digits, the digit is appended and dots 0 to length minus
                    // one turn yellow; after "1" and "2", dots 0 and 1 are yellow.
                    if (userInputPin[0].length() < 3) {
                        userInputPin[0] = userInputPin[0] + operations[finalX];

                        for (int y = 0; y < userInputPin[0].length(); y++) {
                            viewArray[y].setBackgroundResource(R.drawable.onboarding_dots_yellow);
                        }
                    } else {
                        // The fourth digit completes the PIN and triggers the check, so a stored
                        // PIN of any length other than four can never match; pressing "1", "2",
                        // "3", "4" compares "1234".
                        viewArray[3].setBackgroundResource(R.drawable.onboarding_dots_yellow);
                        userInputPin[0] = userInputPin[0] + operations[finalX];
                        isEmpAlert = false;

                        // The first stored PIN equal to the input wins; the inner loop then takes
                        // the name of the last employee holding that PIN.
                        for (String anEmployeesPin : employeesPin) {
                            if (anEmployeesPin.equals(userInputPin[0])) {
                                Toast.makeText(getContext(), "Verified...", Toast.LENGTH_SHORT).show();
                                FeedbackTaker feedbackTaker = new FeedbackTaker();

                                for (EmployeesData employeesData : employeesDataList) {
                                    if (employeesData.pin.equals(anEmployeesPin)) {
                                        feedbackTaker.setPin(anEmployeesPin);
                                        feedbackTaker.setEmployeeName(employeesData.getName());
                                    }
                                }

                                isEmpAlert = true;

                                userInputPin[0] = "";
                                for (View view1 : viewArray) {
                                    view1.setBackgroundResource(R.drawable.onboarding_dots_grey);

                                }

                                welcomeCallbacks.onWelcomeScreen(true, feedbackTaker);

                                startFragments();

                                // break stops the scan, so one match reports exactly one taker.
                                break;
                            }
                        }

                        // On no match the device vibrates for 50 ms, the dots and input reset and
                        // a toast appears; the user starts again from the first digit.
                        if (!isEmpAlert) {
                            vibrator.vibrate(50);
                            for (View view1 : viewArray) {
                                view1.setBackgroundResource(R.drawable.onboarding_dots_grey);
                            }
                            userInputPin[0] = "";
                            Toast.makeText(getContext(), "Could't find employee!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Guest greeting mode. Start uses the first employee in the database as the feedback taker, or
     * none when the store has no employees.
     */
    private void NoEmpMode(View view) {
        final TextView ownerName = view.findViewById(R.id.ownerName);
        ownerName.setText(textPreferences.getOwnerName());

        final TextView textView = view.findViewById(R.id.welcomeMessage);
        // The stored welcome message is shown below a fixed "Dear Guest," line.
        String allText = "Dear Guest," + "\n" + textPreferences.getWelcomeMessage();
        textView.setText(allText);


        final TextView ownerDesg = view.findViewById(R.id.ownerDesignation);
        ownerDesg.setText(textPreferences.getOwnerDesg());

        final Button button = view.findViewById(R.id.frag_wel_no_emp_button);

        CircleImageView brandingImage = view.findViewById(R.id.welcomeImage);
        brandingImage.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getBrandingPath()));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                welcomeCallbacks.onWelcomeScreen(true, employeesDataList.isEmpty() ? new FeedbackTaker() : new FeedbackTaker(employeesDataList.get(0).getPin(), employeesDataList.get(0).getName()));
                startFragments();
            }
        });

        CircleImageView ownerImage = view.findViewById(R.id.welcomeOwnerImage);
        ownerImage.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getOwnerPath()));
    }

    /**
     * Leaves the welcome screen for the first feedback screen, laying the rating overlay over the
     * flow first when a pushed bill calls for it.
     */
    private void startFragments() {
        // A second quick tap finds the flow already moved on; it must not navigate again from there.
        if (Navigation.findNavController(getView()).getCurrentDestination().getId() != R.id.welcomeFragment) return;
        // A pushed bill that lists services or employees asks for their ratings over the flow.
        if (WelcomeActivity.isFlash && data != null && (data.getServices() != null || data.getEmployees() != null)) {
            ((WelcomeActivity) getActivity()).showOverFlow(SocketFragment.newInstance(
                    data.getServices() != null ? data.getServices() : new ArrayList<>(),
                    data.getEmployees() != null ? data.getEmployees() : new ArrayList<>()));
        }

        // The overlay does not stop navigation. Destinations follow a fixed order: single page,
        // then bill details, then the customer details form when contacts come first, otherwise
        // the feedback questions. With single page and bill details both on, the bill screen is
        // skipped.
        if (boolPreferences.isSinglePageFeedbackMode()) {
            Navigation.findNavController(getView()).navigate(WelcomeFragmentDirections.actionWelcomeFragmentToFragmentSinglePageFeedback());
        } else if (boolPreferences.isBillDetails()) {
            Navigation.findNavController(getView()).navigate(WelcomeFragmentDirections.actionWelcomeFragmentToFragmentBillTableScreen());
        } else {
            if (boolPreferences.isContacts_before_feedback()) {
                Navigation.findNavController(getView()).navigate(WelcomeFragmentDirections.actionWelcomeFragmentToFragmentCustomerDetailsForm());
            } else {
                Navigation.findNavController(getView()).navigate(WelcomeFragmentDirections.actionWelcomeFragmentToFeedbackFragment());
            }
        }
    }
}
