/*
 * Builds a customer details form with fixed contact fields and extra questions that are loaded
 * from the local database for the selected feedback form, then validates the input on submit and
 * hands it to the host activity. Text watchers and date pickers keep the shared Feedbacker up to
 * date as the user types or picks. Each generated question view writes its latest answer into
 * answersHashMap through setAnswers, keyed by question pk. On submit, buttonClicked checks the
 * contact fields, and checkAllAdditional passes the answers and Feedbacker to WelcomeCallbacks
 * before navigating to the next screen, which is chosen from the boolean settings.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.animation.LayoutTransition;
import android.app.DatePickerDialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.models.FeedbackQuestions;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.welcomeActivityStructure.feedbackStructure.FeedbackMultiChoiceAdapter;

public class CustomerDetailFormFragment extends Fragment {
    /**
     * Set in onActivityCreated only when the host activity implements WelcomeCallbacks;
     * checkAllAdditional calls it on every successful submit.
     */
    private WelcomeCallbacks welcomeCallbacks;
    private LinearLayout dobContainer, doaContainer, mainContainer;
    private SettingsBoolPreferences boolPreferences;
    private SettingsTextPreferences textPreferences;
    private UserPreferences userPreferences;
    private TextInputEditText customer_info_name, customer_info_phone, customer_info_email;
    private TextView dob, doa;
    /**
     * Assigned near the end of onViewCreated. The date click handlers read these fields only when
     * tapped, so by then they already hold the listeners.
     */
    private DatePickerDialog.OnDateSetListener dobPickerListner, doaPickerListner;
    /**
     * The single record handed to the host on submit. The text watchers and date listeners update
     * it live, so it always holds the latest input rather than a snapshot.
     */
    private Feedbacker feedbacker;
    /**
     * Holds one Answers object per question pk. A later answer to the same question replaces the
     * earlier one, so the map size equals the number of questions answered at least once.
     */
    private HashMap<Integer, Answers> answersHashMap;
    /**
     * Stays empty until checkAllAdditional copies the map's values into it just before handing it
     * to the callback.
     */
    private List<Answers> answersList;

    static CustomerDetailFormFragment newInstance() {
        return new CustomerDetailFormFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instanceof check leaves welcomeCallbacks null for any other host activity instead of
        // throwing a ClassCastException.
        if (getActivity() instanceof WelcomeCallbacks) {
            this.welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_details_form, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

//disable autofill
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1)
            getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);

        // Gives every Feedbacker field a starting value so the getters used in buttonClicked
        // return non-null strings. The two date fields keep their fixed starting value unless a
        // date is picked.
        feedbacker = new Feedbacker();
        answersHashMap = new HashMap<>();
        answersList = new ArrayList<>();
        feedbacker.setAnni("02/31/1000");
        feedbacker.setDob("02/31/1000");
        feedbacker.setEmail("");
        feedbacker.setFirst_name("");
        feedbacker.setMobile("");
        feedbacker.setLast_name("");
        dobContainer = view.findViewById(R.id.customer_info_dob_container);
        doaContainer = view.findViewById(R.id.customer_info_doa_container);
        mainContainer = view.findViewById(R.id.customerFormContainer);
        boolPreferences = new SettingsBoolPreferences(getContext());
        textPreferences = new SettingsTextPreferences(getContext());
        userPreferences = new UserPreferences(getContext());

        // The date sections are only ever made visible here and never hidden, so their starting
        // visibility comes from the layout.
        if (boolPreferences.isDob())
            dobContainer.setVisibility(View.VISIBLE);
        if (boolPreferences.isDoa())
            doaContainer.setVisibility(View.VISIBLE);

        // The button and the floating action button further down both run the same buttonClicked
        // validation.
        Button button = view.findViewById(R.id.customerDetailsFormSubmit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked();
            }
        });

//add questions here
        List<FeedbackQuestions> questionsList = new ArrayList<>(FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getAllDetailQuestions(Integer.parseInt(userPreferences.getSelectedFeedbackFormPk())));
        // Question views are appended to mainContainer in the order the database returns them,
        // each followed by a divider. A type string that matches none of the five branches adds
        // nothing for that question.
        for (final FeedbackQuestions question : questionsList) {
            String type = question.getType();
            if (type.contentEquals("YES/NO")) {
                createYesNoView(question);
            } else if (type.contentEquals("TEXT")) {
                createTextType(question);
            } else if (type.contentEquals("NUMBER")) {
                createNumberType(question);
            } else if (type.contentEquals("DROPDOWN")) {
                createDropDownType(question);
            } else if (type.contentEquals("CHECKBOXES")) {
                createCheckboxesType(question);
            }
        }

        ImageView brandingImage = view.findViewById(R.id.customer_info_branding_img);
        // BitmapFactory.decodeFile returns null when the file is missing or can't be decoded,
        // which leaves the image view empty rather than failing.
        brandingImage.setImageBitmap(BitmapFactory.decodeFile(new FellaDirectoryPaths().getBrandingPath()));

        FloatingActionButton floatingActionButton = view.findViewById(R.id.customer_info_fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClicked();
            }
        });

        TextView cta_tag = view.findViewById(R.id.cta_message);
        cta_tag.setText(textPreferences.getCtaMessage());
        customer_info_name = view.findViewById(R.id.customer_info_name);
        customer_info_phone = view.findViewById(R.id.customer_info_phone);
        customer_info_email = view.findViewById(R.id.customer_info_email);
        doa = view.findViewById(R.id.customer_info_doa);
        dob = view.findViewById(R.id.customer_info_dob);

        // Stores the trimmed text on every edit, so a name made only of spaces reaches
        // buttonClicked as an empty string and fails the name check.
        customer_info_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                feedbacker.setFirst_name(s.toString().trim());
            }
        });

        customer_info_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                feedbacker.setMobile(s.toString().trim());
            }
        });

        customer_info_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                feedbacker.setEmail(s.toString().trim());
            }
        });

        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                cal.set(1995, 12, 10);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // Months passed to DatePickerDialog are zero-based, like Calendar.MONTH, which is
                // why the set listeners add one before formatting.
                DatePickerDialog dialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, dobPickerListner, year, month, day);
                // requireNonNull throws if the dialog has no window. Otherwise the transparent
                // background lets the Holo dialog theme draw without the default frame.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A non-cancelable dialog can't be dismissed by back or an outside tap, so it
                // closes only through its own buttons.
                dialog.setCancelable(false);
                dialog.show();

            }
        });

        doa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                cal.set(1995, 12, 10);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth, doaPickerListner, year, month, day);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCancelable(false);
                dialog.show();

            }
        });

        // Example: picking 5 March 2020 arrives as month 2, which becomes 3 and is zero-padded, so
        // the Feedbacker gets "03/05/2020" while the view shows "05/03/2020".
        dobPickerListner = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                month++;
                String dd, mm, yyyy;

                if (dayOfMonth < 10) {
                    dd = "0" + dayOfMonth;
                } else {
                    dd = String.valueOf(dayOfMonth);

                }
                if (month < 10) {
                    mm = "0" + month;
                } else {
                    mm = String.valueOf(month);
                }
                yyyy = String.valueOf(year);

                // Stored month-first but shown day-first. Only the stored string reaches the
                // callback.
                feedbacker.setDob(mm + "/" + dd + "/" + yyyy);
                dob.setText(dd + "/" + mm + "/" + yyyy);
            }
        };

        // Same padding and ordering as the birth date listener, but it writes the anniversary
        // field and the anniversary view.
        doaPickerListner = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                month++;
                String dd, mm, yyyy;

                if (dayOfMonth < 10) {
                    dd = "0" + dayOfMonth;
                } else {
                    dd = String.valueOf(dayOfMonth);
                }
                if (month < 10) {
                    mm = "0" + month;
                } else {
                    mm = String.valueOf(month);
                }
                yyyy = String.valueOf(year);

                feedbacker.setAnni(mm + "/" + dd + "/" + yyyy);
                doa.setText(dd + "/" + mm + "/" + yyyy);
            }
        };

    }

    /**
     * Renders a dropdown question as a Spinner inside an outlined card. Each selection records the
     * chosen option's pk and title as the answer.
     */
    private void createDropDownType(final FeedbackQuestions question) {

        createQuestionView(question.getTitle());

        final List<FeedbackOptions> optionsList = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(question.getPk());
        // optionTitles is filled by the same index as optionsList, so a spinner position maps
        // straight back to its FeedbackOptions entry.
        String[] optionTitles = new String[optionsList.size()];

        for (int i = 0; i < optionsList.size(); i++) {
            optionTitles[i] = optionsList.get(i).getTitle();
        }

        Spinner spinner = new Spinner(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinner.setLayoutParams(params);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, optionTitles);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Works only because the adapter's order matches optionsList. The option pk is
                // stored as a string and the title as the answer text.
                setAnswers(question.getPk(), String.valueOf(optionsList.get(position).getPk()), optionsList.get(position).getTitle());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The card wraps the spinner so that it gets the primary-colour outline and padding, and
        // the card, not the spinner, is added to the form.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(32, 4, 32, 4);
        MaterialCardView cardView = new MaterialCardView(getContext());
        cardView.setLayoutParams(params1);
        cardView.setContentPadding(32, 16, 32, 16);
        cardView.setStrokeWidth(1);
        cardView.setStrokeColor(getResources().getColor(R.color.colorPrimary));
        cardView.addView(spinner);

        mainContainer.addView(cardView);
        createDividerView();
    }


    /**
     * Renders a checkbox question as a two-column grid of options through
     * FeedbackMultiChoiceAdapter, storing the combined result each time an item is clicked.
     */
    private void createCheckboxesType(FeedbackQuestions question) {
        createQuestionView(question.getTitle());

        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        final List<FeedbackOptions> options = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(question.getPk());

        // Example: with 5 options, positions 0 to 3 fill two rows of two, and position 4 gets span
        // 2 and so fills the last row alone. With an even count no lookup is set, and every item
        // takes one column.
        int noOfSpans = 2;
        final GridLayoutManager manager = new GridLayoutManager(getContext(), noOfSpans, RecyclerView.VERTICAL, false);

        // an odd last option spans the full row
        if ((options.size() % 2) != 0) {
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == (options.size() - 1))
                        return 2;
                    return 1;
                }
            });
        }

        FeedbackMultiChoiceAdapter adapter = new FeedbackMultiChoiceAdapter(getContext(), options);
        // This list lives as long as the click listener, so it carries the selection state across
        // clicks for this one question.
        final List<String> pks = new ArrayList<>();
        adapter.setClickListener(new FeedbackMultiChoiceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean selection) {
                // The string returned by tick is stored as both the option key and the answer
                // text, so the whole combined selection replaces the previous answer each time.
                String ticked = FeedbackMultiChoiceAdapter.tick(pks, options.get(position), selection);
                setAnswers(question.getPk(), ticked, ticked);
            }
        });

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        mainContainer.addView(recyclerView);
        createDividerView();
    }

    /**
     * Numeric answers have no option, so "0" goes in as the option key and the raw typed text as
     * the answer, replaced on every keystroke.
     */
    private void createNumberType(final FeedbackQuestions question) {
        createQuestionView(question.getTitle());
        TextInputEditText textInputEditText = createEditTextView("Type answer here...", InputType.TYPE_CLASS_NUMBER);
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAnswers(question.getPk(), "0", s.toString());
            }
        });
        createDividerView();
    }

    /**
     * Same as the number question but with plain text input. Clearing the field stores an empty
     * answer rather than removing it.
     */
    private void createTextType(final FeedbackQuestions question) {
        createQuestionView(question.getTitle());
        TextInputEditText textInputEditText = createEditTextView("Type answer here...", InputType.TYPE_CLASS_TEXT);
        textInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setAnswers(question.getPk(), "0", s.toString());
            }
        });
        createDividerView();
    }

    /**
     * Renders a yes/no question as two icons. Tapping one records the option whose title contains
     * "yes" or "no" and hides the other icon, and tapping again brings both back.
     */
    private void createYesNoView(final FeedbackQuestions question) {
        createQuestionView(question.getTitle());
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The CHANGING transition animates the row as one icon is hidden or shown again.
        linearLayout.setLayoutTransition(new LayoutTransition());
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        final ImageView noImage = new ImageView(getContext());
        // One LayoutParams object is shared by both 100x100 icons, so changing it later would
        // resize both.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
        layoutParams.setMargins(16, 16, 16, 16);
        noImage.setLayoutParams(layoutParams);
        noImage.setImageResource(R.drawable.ic_no_in);
        linearLayout.addView(noImage);

        final ImageView yesImage = new ImageView(getContext());
        yesImage.setLayoutParams(layoutParams);
        yesImage.setImageResource(R.drawable.ic_yes_in);
        linearLayout.addView(yesImage);

        mainContainer.addView(linearLayout);

        // A one-element array gives the anonymous listeners a mutable flag, since captured locals
        // must be effectively final. Both icons share it, so only one can be selected at a time.
        final boolean[] isAnswered = {false};
        final List<FeedbackOptions> options = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(question.getPk());

        noImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAnswered[0]) {
                    isAnswered[0] = true;
                    // getOptionPosition falls back to index 0 when no title matches, so the
                    // options list must be non-empty or this get call throws. Tapping again only
                    // resets the icons and leaves the stored answer in the map.
                    setAnswers(question.getPk(), String.valueOf(options.get(getOptionPosition("no", options)).getPk()), "NO");
                    noImage.setImageResource(R.drawable.ic_no_ac);
                    yesImage.setVisibility(View.GONE);
                } else {
                    noImage.setImageResource(R.drawable.ic_no_in);
                    yesImage.setVisibility(View.VISIBLE);
                    isAnswered[0] = false;
                }
            }
        });

        yesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAnswered[0]) {
                    isAnswered[0] = true;
                    setAnswers(question.getPk(), String.valueOf(options.get(getOptionPosition("yes", options)).getPk()), "YES");
                    noImage.setVisibility(View.GONE);
                    yesImage.setImageResource(R.drawable.ic_yes_ac);
                } else {
                    yesImage.setImageResource(R.drawable.ic_yes_in);
                    noImage.setVisibility(View.VISIBLE);
                    isAnswered[0] = false;
                }
            }
        });

        createDividerView();
    }

    /**
     * Inflates the shared edit-text layout with no parent, applies margins to its inner
     * TextInputLayout, appends the inflated root to the form and returns the inner field so the
     * caller can attach a watcher.
     */
    private TextInputEditText createEditTextView(String hint, int inputType) {
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(32, 16, 32, 16);
        View editTextLayout = LayoutInflater.from(getContext()).inflate(R.layout.item_single_page_feedback_edittext, null);
        TextInputLayout textInputLayout = editTextLayout.findViewById(R.id.singlePageFeedbackTextInputLayout);
        textInputLayout.setLayoutParams(textParams);
        textInputLayout.setHint(hint);
        TextInputEditText textInputEditText = editTextLayout.findViewById(R.id.singlePageFeedbackTextInput);
        textInputEditText.setInputType(inputType);
        mainContainer.addView(editTextLayout);
        return textInputEditText;
    }

    /**
     * Keyed by question pk, the map keeps only the last answer written for each question, whatever
     * its type.
     */
    private void setAnswers(Integer question, String optionPK, String answerText) {
        if (answersHashMap.containsKey(question)) {
            answersHashMap.remove(question);
            answersHashMap.put(question, new Answers(question, optionPK, answerText));
        } else {
            answersHashMap.put(question, new Answers(question, optionPK, answerText));
        }
    }

    /**
     * Matches by lower-cased substring and returns the last matching index, or 0 when nothing
     * matches. Example: titles ["Yes", "No"] searched for "no" give 1, and a title like "Not sure"
     * would also match "no".
     */
    private int getOptionPosition(String text, List<FeedbackOptions> optionsList) {
        int pos = 0;
        for (int i = 0; i < optionsList.size(); i++) {
            String optionTitle = optionsList.get(i).getTitle().toLowerCase();
            if (optionTitle.contains(text))
                pos = i;

        }
        return pos;
    }

    /**
     * Adds the bold, centred title that goes above every generated question.
     */
    private void createQuestionView(String title) {
        TextView questionView = new TextView(getContext());
        questionView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(32, 8, 32, 8);
        questionView.setLayoutParams(params);
        questionView.setPadding(8, 4, 8, 4);
        questionView.setTextColor(getResources().getColor(android.R.color.black));
        questionView.setTextSize(20);
        questionView.setTypeface(null, Typeface.BOLD);
        questionView.setText(title);

        mainContainer.addView(questionView);
    }

    /**
     * Draws a 2-pixel line with 40-pixel vertical margins, added after each question's input.
     */
    private void createDividerView() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        layoutParams.setMargins(8, 40, 8, 40);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.indication_background_color));
        mainContainer.addView(relativeLayout);
    }

    /**
     * Builds a string of count characters drawn from the 36 uppercase letters and digits. With
     * count 10 the result passes the 10-character mobile check in buttonClicked.
     */
    private String randomFeedbacker(int count) {
        final String ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder builder = new StringBuilder();
        while (count-- != 0) {
            int character = (int) (Math.random() * ALPHA_NUMERIC_STRING.length());
            builder.append(ALPHA_NUMERIC_STRING.charAt(character));
        }
        return builder.toString();
    }


    /**
     * Validates the contact fields in order: mobile present, mobile exactly 10 characters, name
     * present, then email either empty or matching the platform email pattern. The first failure
     * shows its error and stops.
     */
    private void buttonClicked() {

        // In survey mode an empty mobile is filled with a random 10-character string, so that
        // check can't block submission. A mobile the user typed is still checked for length.
        if (boolPreferences.isSurvey_mode()) {
            if (feedbacker.getMobile().isEmpty())
                feedbacker.setMobile(randomFeedbacker(10));
        }

        // Only the character count of the mobile is checked, not that the characters are digits.
        try {
            if (!feedbacker.getMobile().isEmpty()) {
                if (feedbacker.getMobile().length() == 10) {
                    if (!feedbacker.getFirst_name().isEmpty()) {
                        if (feedbacker.getEmail().trim().isEmpty()) {
                            checkAllAdditional();
                        } else {
                            if (Patterns.EMAIL_ADDRESS.matcher(feedbacker.getEmail()).matches()) {
                                checkAllAdditional();
                            } else {
                                showError(customer_info_email, "Invalid email!");
                            }
                        }
                    } else {
                        showError(customer_info_name, "Name can't be empty!");
                    }
                } else {
                    showError(customer_info_phone, "Must be 10 digits");
                }
            } else {
                showError(customer_info_phone, "Can't be Empty!");
            }
        } catch (Exception e) {
            // Any exception thrown during the checks, in checkAllAdditional or in navigation ends
            // up here as one generic toast.
            Toast.makeText(getContext(), "Please provide valid input!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Focuses the field, sets its inline error and repeats the message as a toast.
     */
    private void showError(TextInputEditText errorView, String errorMessage) {
        errorView.requestFocus();
        errorView.setError(errorMessage);
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs only after buttonClicked has accepted the contact fields.
     */
    private void checkAllAdditional() {
        // A second quick tap finds the flow already moved on; it must not navigate again from there.
        if (Navigation.findNavController(getView()).getCurrentDestination().getId() != R.id.fragmentCustomerDetailsForm) return;
        // The answers come from HashMap values, so their order in the list is not tied to the
        // order of the questions on screen.
        answersList.addAll(answersHashMap.values());
        // The callback receives the data before navigation, so the next destination can rely on
        // the host already holding it.
        welcomeCallbacks.onCustomerDetailForm(answersList, feedbacker);
        // Destination priority: the feedback screen when contacts come first, otherwise the
        // referral screen when that feature is on, otherwise the thank-you screen.
        if (boolPreferences.isContacts_before_feedback())
            Navigation.findNavController(getView()).navigate(CustomerDetailFormFragmentDirections.actionFragmentCustomerDetailsFormToFeedbackFragment());
        else if (boolPreferences.getReferalFeature()) {
            Navigation.findNavController(getView()).navigate(CustomerDetailFormFragmentDirections.actionFragmentCustomerDetailsFormToFragmentReferral());
        } else {
            Navigation.findNavController(getView()).navigate(CustomerDetailFormFragmentDirections.actionFragmentCustomerDetailsFormToFragmentThankYou());
        }
    }
}
