/*
 * Builds a feedback form at runtime inside one scrolling column. It shows a branding image and a
 * heading, then one block for each stored question of the selected form: stars, yes/no icons, an
 * option grid or a text field. After the questions come the optional NPS, suggestion and referral
 * blocks, and then a contact form. Each widget writes into shared state as the user interacts.
 * Question answers go into a map keyed by question pk, while NPS, comment, referral and contact
 * values go directly into the UploadingFeedback and Feedbacker objects. The floating button
 * validates the collected state, hands the assembled payload to the hosting activity and navigates
 * to the thank-you destination.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.RotationRatingBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.R;
import leela.feedback.app.adapters.FeedbackMCQsOption;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.models.FeedbackQuestions;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.pojo.UploadingFeedback.FeedbackTaker;
import leela.feedback.app.pojo.UploadingFeedback.Feedbacker;
import leela.feedback.app.pojo.UploadingFeedback.UploadingFeedback;
import leela.feedback.app.preferences.FellaDirectoryPaths;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;

/**
 * Implements View.OnClickListener so the floating button can route its taps to onClick below.
 */
public class SinglePageFeedbackFragment extends Fragment implements View.OnClickListener {

    //FACTORY
    static SinglePageFeedbackFragment newInstance() {
        // Takes no arguments; all per-screen state is created in onViewCreated, not here.
        return new SinglePageFeedbackFragment();
    }


    //CALLBACKS
    private WelcomeCallbacks welcomeCallbacks;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The callback is assigned only when the hosting activity implements WelcomeCallbacks;
        // doCallbacks uses it to hand over the finished payload.
        if (getActivity() instanceof WelcomeCallbacks) {
            welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }



    //INITIALIZED VIEW
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; onViewCreated expects this layout to hold
        // single_feedback_container, scrollView2 and fab.
        return inflater.inflate(R.layout.fragment_single_page_feedback, container, false);
    }

    /**
     * Every generated block is appended here in creation order, so the on-screen order equals the
     * call order in onViewCreated.
     */
    private LinearLayout container;
    private UploadingFeedback uploadingFeedback;
    private FellaDirectoryPaths directoryPaths = new FellaDirectoryPaths();
    private SettingsBoolPreferences boolPreferences;
    private SettingsTextPreferences textPreferences;
    /**
     * Set from the scroll view's tag; it selects smaller star sizes and divider margins.
     */
    private boolean tab = false;
    /**
     * Set to true once the bottom of the form has been visible; no code in this class sets it back
     * to false.
     */
    private boolean endScroll = false;
    private ScrollView scrollView;

    /**
     * Built by createCustomerInformationForm and updated by its text watchers; it is attached to
     * the payload only in doCallbacks.
     */
    private Feedbacker feedbacker;

    /**
     * Keyed by question pk, so answering the same question again replaces the earlier entry
     * instead of adding a second one.
     */
    private HashMap<Integer, Answers> answersHashMap;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.single_feedback_container);
        // The CHANGING transition animates children that resize in place, such as a rating row
        // after its stars are hidden.
        container.setLayoutTransition(new LayoutTransition());
        container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        boolPreferences = new SettingsBoolPreferences(getContext());
        textPreferences = new SettingsTextPreferences(getContext());
        uploadingFeedback = new UploadingFeedback();
        // Start time is in whole seconds, the same unit doCallbacks uses for the submit timestamp.
        uploadingFeedback.setFeedbackStart(System.currentTimeMillis() / 1000);
        // Fields this form never collects are preset to empty strings and lists so they hold empty
        // values rather than null.
        uploadingFeedback.setAmount("");
        uploadingFeedback.setBill("");
        uploadingFeedback.setComment("");
        uploadingFeedback.setEmployee_score(new ArrayList<>());
        uploadingFeedback.setRemarks("");
        uploadingFeedback.setTable("");
        uploadingFeedback.setTag("");
        uploadingFeedback.setFeedback_taker(new FeedbackTaker());
        uploadingFeedback.setServices(new ArrayList<>());
        answersHashMap = new HashMap<>();


        //SCROLL VIEW CONFIG
        scrollView = view.findViewById(R.id.scrollView2);
        // Tablet detection depends on the inflated layout variant giving the scroll view a tag
        // that contains "tab".
        if (scrollView.getTag().toString().contains("tab")) {
            //it means it's tablet
            tab = true;
        }
        //MARK WHEN SCROLLED TO THE END
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                () -> {
                    // The end is visible when the child's bottom is no lower than the visible
                    // height plus the scroll offset; for example, bottom 2000, height 800 and
                    // scrollY 1200 gives 2000 ≤ 2000, so endScroll becomes true.
                    if (scrollView.getChildAt(0).getBottom() <= (scrollView.getHeight() + scrollView.getScrollY())) {
                        endScroll = true;
                    }
                });


        //FLOATING ACTION BUTTON ADDED
        FloatingActionButton fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);



        //CREATING LAYOUT PARAMS
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 180);
        mParams.setMargins(32, 32, 32, 32);
        //LOADING WELCOME BRANDING IMAGE
        ImageView mImageView = new ImageView(getContext());
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
        // which leaves the image view empty.
        mImageView.setImageBitmap(BitmapFactory.decodeFile(directoryPaths.getBrandingPath()));
        mImageView.setLayoutParams(mParams);
        container.addView(mImageView);
        //SHOWING TEXT MESSAGE
        TextView mTextView = new TextView(getContext());
        mTextView.setTextSize(20f);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mTextView.setTextColor(getResources().getColor(android.R.color.black));
        mTextView.setText("Your Feedback is valuable to us");
        container.addView(mTextView);
        //DIVIDER APPENDED
        createDividerView();




        //RETRIEVING CREATED QUESTIONS
        UserPreferences userPreferences = new UserPreferences(getContext());
        // The selected form pk is stored as a string; Integer.parseInt throws
        // NumberFormatException if it is not numeric.
        String mapID = userPreferences.getSelectedFeedbackFormPk();
        uploadingFeedback.setFeedback_form(Integer.parseInt(mapID));
        // This placeholder stays in the payload until doCallbacks replaces it with the filled-in
        // feedbacker.
        uploadingFeedback.setFeedbacker(new Feedbacker()); //ADDING DUMMY

        // The DAO returns the list directly, so the call completes before any question view is
        // built.
        List<FeedbackQuestions> feedbackQuestions = FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getQuestionByMapid(Integer.parseInt(mapID));
        // Each question is dispatched on its type string. Unrecognised types produce no view, and
        // so do TEXT questions marked as detail.
        for (FeedbackQuestions feedbackQuestion : feedbackQuestions) {
            String type = feedbackQuestion.getType();
            if (type.contentEquals("RATING")) {
                createRatingView(feedbackQuestion);
            } else if (type.contentEquals("YES/NO")) {
                createYesNoView(feedbackQuestion);
            } else if (type.contentEquals("MCQ_NON_RATING") || type.contentEquals("MCQ")) {
                createMcqType(feedbackQuestion);
            } else if (type.contentEquals("TEXT") && !feedbackQuestion.isDetail()) {
                createTextType(feedbackQuestion);
            }
        }

        //SHOWING NPS VIEW
        if (!boolPreferences.isSkipNps()) {
            createNpsView();
        }
        //SHOWING SUGGESTION VIEW
        if (!boolPreferences.isSkip_suggestion()) {
            createSuggestionView();
        }
        //ADDING REFERRAL
        if (boolPreferences.getReferalFeature()) {
            createReferralView();
        }


        //CUSTOMER INFORMATION FORM
        createCustomerInformationForm();


        //HIDING KEYBOARD
        hideKeyboard(getView());
        // Moving focus to the branding image, together with hiding the keyboard, keeps the first
        // text field from starting focused with the keyboard open.
        mImageView.requestFocus();

        //SCROLL TO TOP
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }


    private void createSuggestionView() {
        // The suggestion is written straight to the payload's comment on each edit; it never
        // enters the answer map, so it does not count toward the submit check.
        createQuestionView(textPreferences.getSuggestionMsg());
        TextInputEditText editText = createEditTextView("start typing here...", InputType.TYPE_CLASS_TEXT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                uploadingFeedback.setComment(s.toString());
            }
        });
        createDividerView();
    }

    private void createNpsView() {
        createQuestionView(textPreferences.getNpsMsg());
        //ADDING DEFAULT VALUE 8
        final TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(textParams);
        textView.setTextSize(28);
        textView.setText("8");
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(32, 8, 32, 8);
        container.addView(textView);

        // The range is 0 to 10 once setMax(10) is applied.
        SeekBar npsSeekBar = new SeekBar(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(32, 8, 32, 8);
        npsSeekBar.setLayoutParams(params);
        npsSeekBar.setMax(10);
        // The bar starts at the 8 shown above, and 8 is recorded until the user moves it.
        npsSeekBar.setProgress(8);
        uploadingFeedback.setNps(8);
        npsSeekBar.setThumb(getActivity().getDrawable(R.drawable.nps_progress));
        npsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is ignored, so dragging to 0 keeps the last nonzero value both
                // recorded and displayed; for example, moving from 3 to 0 leaves nps 3 and the
                // label "3".
                if (progress != 0) {
                    uploadingFeedback.setNps(progress);
                    textView.setText(String.valueOf(progress));

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scrolling after the thumb is released moves the user toward the next block.
                scroll();
                hideKeyboard(getView());
            }
        });
        container.addView(npsSeekBar);
        createDividerView();
    }


    private void createReferralView() {
        createQuestionView(textPreferences.getReferralMsg());
        TextInputEditText editText = createEditTextView("Mobile number", InputType.TYPE_CLASS_PHONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact 10-character value is stored. This field has no length filter, so
                // typing an 11th character keeps the earlier 10-character number, and deleting
                // back to 9 characters does the same.
                if (s.toString().length() == 10) {
                    uploadingFeedback.setReferto(s.toString());
                }
            }
        });

        createDividerView();
    }


    private void createCustomerInformationForm() {
        feedbacker = new Feedbacker();
        feedbacker.setMobile("");
        feedbacker.setFirst_name("");
        feedbacker.setLast_name("");
        feedbacker.setEmail("");
        // Both date fields get a fixed placeholder string, because the form has no date inputs.
        feedbacker.setDob("02/31/1000");
        feedbacker.setAnni("02/31/1000");

        //adding cta view
        createQuestionView(textPreferences.getCtaMessage());

        //mobile number
        TextInputEditText mobile = createEditTextView("Mobile Number", InputType.TYPE_CLASS_PHONE);

        // The length filter caps input at 10 characters, matching the exact-10 check in onClick.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(10);
        mobile.setFilters(FilterArray);

        mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit overwrites the mobile number, so the feedbacker holds the field's
                // current text at submit time.
                feedbacker.setMobile(s.toString());
            }
        });

        TextInputEditText name = createEditTextView("Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The full typed name goes into first_name, and last_name keeps its empty preset.
                feedbacker.setFirst_name(s.toString()); //SETTING COMPLETE NAME

            }
        });
        TextInputEditText email = createEditTextView("Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                feedbacker.setEmail(s.toString()); //SETTING EMAIL

            }
        });
    }


    /**
     * Renders only the title and a divider; nothing is recorded in the answer map through this
     * block.
     */
    private void createDropDownType(FeedbackQuestions feedbackQuestion) {
        createQuestionView(feedbackQuestion.getTitle());
        createDividerView();
    }


    /**
     * Renders only the title and a divider, like createDropDownType, and records no answer.
     */
    private void createCheckboxesType(FeedbackQuestions feedbackQuestion) {
        createQuestionView(feedbackQuestion.getTitle());
        createDividerView();
    }

    private void createTextType(FeedbackQuestions feedbackQuestion) {
        createQuestionView(feedbackQuestion.getTitle());
        TextInputEditText editText = createEditTextView("Type answer here...", InputType.TYPE_CLASS_TEXT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text answers use option "0" and the typed text. Every keystroke replaces the
                // entry, so clearing the field still leaves an entry with empty text, and that
                // entry counts toward the submit check.
                setAnswers(feedbackQuestion.getPk(), "0", s.toString()); //Answer added
            }
        });
        createDividerView();
    }

    //Creates Text input layout view and returns the edittext with given property
    private TextInputEditText createEditTextView(String hint, int inputType) {
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(32, 16, 32, 16);
        // Inflated with a null parent, so the layout params are set explicitly on the
        // TextInputLayout found inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_single_page_feedback_edittext, null);
        TextInputLayout layout = view.findViewById(R.id.singlePageFeedbackTextInputLayout);
        layout.setLayoutParams(inputParams);
        layout.setHint(hint);

        TextInputEditText editText = view.findViewById(R.id.singlePageFeedbackTextInput);
        editText.setInputType(inputType);
        container.addView(view);
        return editText;
    }

    private void createMcqType(FeedbackQuestions feedbackQuestion) {
        createQuestionView(feedbackQuestion.getTitle());
        //creating recyclerView
        final RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //preparing data for adapter
        final List<FeedbackOptions> options = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(feedbackQuestion.getPk());//Contains all the options for a questions
        //creating adapter
        final FeedbackMCQsOption constraintAdapter = new FeedbackMCQsOption(getContext(), options);
        //preparing layout manager, the last option spans both columns when the count is odd
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        // With an odd count the last option spans both columns; for example, with 5 options,
        // positions 0–3 sit in pairs and position 4 gets span 2.
        if (options.size() % 2 != 0) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == options.size() - 1) ? 2 : 1;
                }
            });
        }
        recyclerView.setLayoutManager(gridLayoutManager);//adding layout manager
        recyclerView.setAdapter(constraintAdapter);//setting adapter
        //adding view to container
        container.addView(recyclerView);

        //on click keep only the chosen option, shown in a LinearLayoutManager
        constraintAdapter.setClickListener(new FeedbackMCQsOption.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The grid is replaced by a one-item adapter and a vertical linear manager, so
                // only the chosen option stays visible.
                List<FeedbackOptions> ans = new ArrayList<>();
                ans.add(options.get(position));
                // Records the option's pk as the chosen option and its title as the answer text.
                setAnswers(feedbackQuestion.getPk(), String.valueOf(options.get(position).getPk()), options.get(position).getTitle());
                recyclerView.setAdapter(new FeedbackMCQsOption(getContext(), ans));
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                scroll();
                hideKeyboard(view);

            }
        });
        createDividerView();//adding divider

    }

    private void createYesNoView(FeedbackQuestions feedbackQuestion) {
        //adding question
        createQuestionView(feedbackQuestion.getTitle());
        //linearLayout created
        final LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setLayoutTransition(new LayoutTransition());
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        //create 2 views yes, no
        final ImageView noImage = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(100, 100);
        layoutParams.setMargins(16, 16, 16, 16);
        noImage.setLayoutParams(layoutParams);
        noImage.setImageResource(R.drawable.ic_no_in);
        linearLayout.addView(noImage);

        final ImageView yesImage = new ImageView(getContext());
        yesImage.setLayoutParams(layoutParams);
        yesImage.setImageResource(R.drawable.ic_yes_in);
        linearLayout.addView(yesImage);

        container.addView(linearLayout);

        // A one-element array lets both anonymous listeners read and flip the same flag while the
        // reference stays final.
        final boolean[] isAnswered = {false};
        //Load the options beforehand
        final List<FeedbackOptions> options = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(feedbackQuestion.getPk());
        //now click listener
        noImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap records the answer and hides the other icon. A second tap restores
                // both icons but leaves the recorded answer in the map until a new choice replaces
                // it.
                if (!isAnswered[0]) {
                    isAnswered[0] = true;
                    // getOptionPosition matches any lowercased title containing "no" and falls
                    // back to index 0 if none matches.
                    setAnswers(feedbackQuestion.getPk(), String.valueOf(options.get(getOptionPosition("no", options)).getPk()), "NO");
                    noImage.setImageResource(R.drawable.ic_no_ac);
                    //hide the yes image view
                    yesImage.setVisibility(View.GONE);
                } else {
                    noImage.setImageResource(R.drawable.ic_no_in);
                    yesImage.setVisibility(View.VISIBLE);
                    isAnswered[0] = false;
                }
                scroll();
                hideKeyboard(v);
            }
        });
        yesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAnswered[0]) {
                    isAnswered[0] = true;
                    // Mirrors the no branch: it searches for "yes", records "YES" and hides the no
                    // icon.
                    setAnswers(feedbackQuestion.getPk(), String.valueOf(options.get(getOptionPosition("yes", options)).getPk()), "YES");
                    noImage.setVisibility(View.GONE);
                    yesImage.setImageResource(R.drawable.ic_yes_ac);
                } else {
                    yesImage.setImageResource(R.drawable.ic_yes_in);
                    noImage.setVisibility(View.VISIBLE);
                    isAnswered[0] = false;
                }
                scroll();
                hideKeyboard(v);
            }
        });
        createDividerView();
    }

    private void createRatingView(FeedbackQuestions feedbackQuestion) {
        //adding question
        createQuestionView(feedbackQuestion.getTitle());
        //linearLayout created
        final LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setLayoutTransition(new LayoutTransition()); //added animation to the layout transition
        linearLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);


        //creating images
        final Bitmap[] img = {//one image for each rating value
                BitmapFactory.decodeFile(directoryPaths.getRateOnePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateTwoPath()),
                BitmapFactory.decodeFile(directoryPaths.getRateThreePath()),
                BitmapFactory.decodeFile(directoryPaths.getRateFourPath()),
                BitmapFactory.decodeFile(directoryPaths.getRateFivePath())
        };
        //image showing the chosen rating
        final ImageView imageView = new ImageView(getContext());
        // Above Lollipop the image starts with width 0 and no weight, so it takes no width until a
        // rating sets a real size; older versions start at 120 by 120.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(0, 150));
        } else {
            imageView.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
        }
        // Before any rating, the rating-3 image (index 2) is loaded.
        imageView.setImageBitmap(img[2]);
        linearLayout.addView(imageView);


        final RotationRatingBar rotationRatingBar = new RotationRatingBar(getContext());
        // Clear-rating lets a tap bring the rating back to 0, which the listener below ignores.
        rotationRatingBar.setClearRatingEnabled(true);
        rotationRatingBar.setClickable(true);
        rotationRatingBar.setEmptyDrawable(getActivity().getDrawable(R.drawable.ic_empty_star));
        rotationRatingBar.setFilledDrawable(getActivity().getDrawable(R.drawable.ic_filled_star));
        rotationRatingBar.setNumStars(5);
        // Star size is in pixels: 60 on phones and 40 on tablets.
        int mSize = 60;//setting star height and width for phone
        if (tab) {
            mSize = 40; //StarHeight and StarWidth for tablet
        }
        rotationRatingBar.setStarHeight(mSize);
        rotationRatingBar.setStarWidth(mSize);
        rotationRatingBar.setStepSize(1);
        rotationRatingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rotationRatingBar.setGravity(Gravity.CENTER);
        linearLayout.addView(rotationRatingBar);

        container.addView(linearLayout);

        //now click listener
        final List<FeedbackOptions> options = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(feedbackQuestion.getPk());
        rotationRatingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // A cleared rating of 0 is skipped, so any earlier answer stays in the map.
                if (rating > 0) {
                    //configure rate image size
                    if (tab) {
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(120, 120));
                    } else {
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                    }
                    //rating n is shown with the image at index n - 1
                    imageView.setImageBitmap(img[(int) (rating - 1)]);
                    // The stars are hidden once a rating is chosen; tapping the image shows them
                    // again, and a new rating then replaces the map entry.
                    rotationRatingBar.setVisibility(View.GONE);

                    // Finds the option whose lowercased title contains the rating digit, for
                    // example "4"; the last match wins, and index 0 is used when none matches.
                    int pos = getOptionPosition(String.valueOf((int) rating), options);
                    setAnswers(feedbackQuestion.getPk(), String.valueOf(options.get(pos).getPk()), String.valueOf((int) rating));
                    hideKeyboard(getView());
                    scroll();
                }
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotationRatingBar.setVisibility(View.VISIBLE);
            }
        });
        createDividerView();//adding divider here
    }

    /**
     * Adds a bold, centered 20sp title; every question, NPS, suggestion, referral and contact
     * block starts with one.
     */
    private void createQuestionView(String title) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(32, 8, 32, 8);
        textView.setLayoutParams(textParams);
        textView.setPadding(8, 4, 8, 4);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        textView.setTextSize(20f);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(title);
        container.addView(textView);
    }


    /**
     * Adds a 2-pixel line whose vertical margin is 40 pixels on tablets and 96 on phones.
     */
    private void createDividerView() {//DIVIDER VIEW
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        if (tab) {
            layoutParams.setMargins(8, 40, 8, 40);
        } else {
            layoutParams.setMargins(8, 96, 8, 96);
        }
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.indication_background_color));
        container.addView(relativeLayout);
    }


    //KEYBOARD HIDE AND SCROLL METHODS

    private void hideKeyboard(View view) {
        // Any exception, such as a null view or a fragment detached from its activity, is caught
        // and printed, so hiding the keyboard cannot stop the caller's remaining steps.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scroll() {
        // ScrollView.getMaxScrollAmount is half the view's height, so this scrolls by a quarter of
        // the height; for example, height 800 gives max 400 and a scroll of 200.
        scrollView.smoothScrollBy(0, (int) (scrollView.getMaxScrollAmount() * 0.5));
    }

    /*
     * THIS METHOD STORES YOUR ANSWERS IN A MAP KEYED BY QUESTION
     * NOTE :* IT KEEPS ONE ANSWER PER QUESTION
     * */
    private void setAnswers(Integer questionPk, String optionChosen, String typedAnswer) {
        // Removing then putting has the same result as a plain put; either branch leaves exactly
        // one Answers object per question pk.
        if (answersHashMap.containsKey(questionPk)) {
            answersHashMap.remove(questionPk);
            answersHashMap.put(questionPk, new Answers(questionPk, optionChosen, typedAnswer));
        } else {
            answersHashMap.put(questionPk, new Answers(questionPk, optionChosen, typedAnswer));
        }
    }


    /**
     * Lowercases each title and tests whether it contains text, so text must itself be lowercase.
     * The last matching index wins and 0 is the fallback; for example, titles ["Yes", "No"] with
     * "no" give 1.
     */
    private int getOptionPosition(String text, List<FeedbackOptions> optionsList) {
        int pos = 0;
        for (int i = 0; i < optionsList.size(); i++) {
            if (optionsList.get(i).getTitle().toLowerCase().contains(text)) {
                pos = i;
            }
        }
        return pos;
    }


    //ON-CLICK
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Checks run in order: at least one answer, a mobile of exactly 10 characters, a non-empty
        // name, then an email that is empty or matches Patterns.EMAIL_ADDRESS. The first failure
        // shows a toast and stops.
        if (id == R.id.fab) {
            // Only question answers are in the map, so NPS, suggestion and referral input alone do
            // not pass this check.
            if (answersHashMap.size() > 0) {
                //now check for customerinformationform
                if (feedbacker.getMobile().length() == 10) {
                    if (!feedbacker.getFirst_name().isEmpty()) {
                        if (feedbacker.getEmail().isEmpty()) {
                            doCallbacks();
                        } else if (Patterns.EMAIL_ADDRESS.matcher(feedbacker.getEmail()).matches()) {
                            doCallbacks();
                        } else {
                            Toast.makeText(getContext(), "Please enter correct email address!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "Please Enter Your Name!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "Please provide Correct Phone Number!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "Please provide Input!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void doCallbacks() {
        // A second quick tap finds the flow already moved on; it must not navigate again from there.
        if (Navigation.findNavController(getView()).getCurrentDestination().getId() != R.id.fragmentSinglePageFeedback) return;
        // The payload is completed only at submit time; answers are taken from the map's values in
        // HashMap iteration order, not question order.
        uploadingFeedback.setFeedbacker(feedbacker);
        List<Answers> answersList = new ArrayList<>(answersHashMap.values());
        uploadingFeedback.setAnswers(answersList);
        // The submit time is in seconds, matching feedbackStart set in onViewCreated.
        uploadingFeedback.setTimestamp(System.currentTimeMillis() / 1000);
        //Passing uploading feedback to the main activity
        welcomeCallbacks.onSinglePageFeedback(uploadingFeedback);
        // If everything goes fine move to thank you page.
        NavController navController = Navigation.findNavController(getView());
        // The payload is handed to the activity before navigating, so it is passed on even though
        // this fragment then leaves the screen.
        navController.navigate(SinglePageFeedbackFragmentDirections.actionFragmentSinglePageFeedbackToFragmentThankYou());
    }
}
