/*
 * Collects a bill's invoice number, table, amount and remarks, plus answers to the selected
 * feedback form's bill questions, then hands them to the hosting activity and moves to the next
 * screen. onViewCreated loads tags and forms from the database into two spinners and restores the
 * selections saved in UserPreferences. It then builds the form's questions as views inside
 * mainContainer. Each question view's listener writes into answersHashMap, keyed by question pk.
 * submitClicked checks the required fields named by SettingsBoolPreferences, passes everything to
 * WelcomeCallbacks.onBillDetails, and navigates to one of three destinations. Choosing another
 * form clears the container and the map, then rebuilds both for the new pk.
 */
package leela.feedback.app.welcomeActivityStructure;

import android.animation.LayoutTransition;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import leela.feedback.app.Database.FeedbackFormDB;
import leela.feedback.app.Database.FeedbackOptionDB;
import leela.feedback.app.Database.FeedbackQuestionDB;
import leela.feedback.app.Database.TagsDB;
import leela.feedback.app.R;
import leela.feedback.app.models.FeedbackForm;
import leela.feedback.app.models.FeedbackOptions;
import leela.feedback.app.models.FeedbackQuestions;
import leela.feedback.app.models.TagsAvailable;
import leela.feedback.app.pojo.UploadingFeedback.Answers;
import leela.feedback.app.preferences.SettingsBoolPreferences;
import leela.feedback.app.preferences.SettingsTextPreferences;
import leela.feedback.app.preferences.UserPreferences;
import leela.feedback.app.welcomeActivityStructure.feedbackStructure.FeedbackMultiChoiceAdapter;

import static androidx.navigation.Navigation.findNavController;

public class BillTableDetailsFragment extends Fragment {
    /**
     * Receives the bill details on submit. It is assigned in onActivityCreated, and only when the
     * hosting activity implements WelcomeCallbacks.
     */
    private WelcomeCallbacks welcomeCallbacks;
    private UserPreferences userPreferences;
    private TextInputEditText invoice, table, amount, remarks;
    private SettingsTextPreferences textPreferences;
    private SettingsBoolPreferences boolPreferences;
    private LinearLayout mainContainer;
    private List<FeedbackForm> formsList;
    private List<TagsAvailable> tagsList;
    private Spinner formSpinner, tagSpinner;
    /**
     * Runs parallel to formsList and the form spinner: pkId[i] is the pk of the form shown at
     * spinner position i, so a position from the listener maps straight to a form pk.
     */
    private String[] pkId;
    /**
     * Filled from answersHashMap's values at submit time, and is the list handed to onBillDetails.
     */
    private List<Answers> answersList;
    /**
     * Holds one Answers per question, keyed by question pk. A later answer to the same question
     * replaces the earlier one, and a yes/no question that is deselected loses its entry.
     */
    private HashMap<Integer, Answers> answersHashMap;

    static BillTableDetailsFragment newInstance() {
        return new BillTableDetailsFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the activity does not implement the interface, welcomeCallbacks keeps its null
        // value.
        if (getActivity() instanceof WelcomeCallbacks) {
            welcomeCallbacks = (WelcomeCallbacks) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bill_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The map must exist before createBillQuestions runs, because the listeners it installs
        // write into it.
        answersHashMap = new HashMap<>();
        userPreferences = new UserPreferences(getContext());
        textPreferences = new SettingsTextPreferences(getContext());
        boolPreferences = new SettingsBoolPreferences(getContext());
        mainContainer = view.findViewById(R.id.bill_details_container);
        answersList = new ArrayList<>();
        TextInputLayout invoice_number_layout = view.findViewById(R.id.bill_details_invoice_layout);
        TextInputLayout table_number_layout = view.findViewById(R.id.bill_details_table_layout);
        TextInputLayout amount_layout = view.findViewById(R.id.bill_details_amount_layout);
        TextInputLayout remartks_layout = view.findViewById(R.id.bill_details_remarks_layout);
        // Field hints come from text preferences rather than fixed strings, so the labels follow
        // the configured wording.
        invoice_number_layout.setHint(textPreferences.getBillInvoiceMsg());
        table_number_layout.setHint(textPreferences.getTableRoomMsg());
        amount_layout.setHint(textPreferences.getAmountMsg());
        remartks_layout.setHint(textPreferences.getRemarkMsg());
        // Tags and forms are read once each time the view is created. Later database changes show
        // only after the view is rebuilt.
        tagsList = TagsDB.getInstance(getContext()).tagsDao().getAllTags();
        formsList = FeedbackFormDB.getInstance(getContext()).feedbackFormDao().getAllFeedbackForm();
        invoice = view.findViewById(R.id.bill_details_invoice_text);
        table = view.findViewById(R.id.bill_details_table_text);
        amount = view.findViewById(R.id.bill_details_amount_text);
        remarks = view.findViewById(R.id.bill_details_remarks_text);
        formSpinner = view.findViewById(R.id.bill_details_form_spinner);
        tagSpinner = view.findViewById(R.id.bill_details_tag_spinner);
        // The arrays are sized from the lists, so an empty table gives a spinner with no entries.
        String[] tagsArray = new String[tagsList.size()];
        String[] formsArray = new String[formsList.size()];
        pkId = new String[formsList.size()];
        for (int i = 0; i < tagsList.size(); i++)
            tagsArray[i] = tagsList.get(i).getTagName();
        ArrayAdapter<String> tagAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, tagsArray);
        tagSpinner.setAdapter(tagAdapter);
        // The tag spinner reopens at the index saved last time.
        tagSpinner.setSelection(userPreferences.getSelectedFeedbackTag());
        tagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every change of tag position is saved at once, so the choice carries over to the
                // next bill.
                userPreferences.setSelectedFeedbackTag(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        for (int i = 0; i < formsList.size(); i++) {
            FeedbackForm form = formsList.get(i);
            formsArray[i] = form.getTitle();
            pkId[i] = form.getPk();
        }
        ArrayAdapter<String> formAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, formsArray);
        formSpinner.setAdapter(formAdapter);
        // The form spinner is restored by saved index, while the listener below compares saved
        // pks.
        formSpinner.setSelection(userPreferences.getSelectedFeedbackForm());
        formSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The check uses the pk, not the position, so a selection that matches the saved
                // form keeps the questions already built. For example, if the saved pk is "7" and
                // pkId[2] is "7", position 2 rebuilds nothing. Picking position 0 with pk "3"
                // saves 0 and "3", then rebuilds the questions for form 3.
                if (!userPreferences.getSelectedFeedbackFormPk().equals(pkId[position])) {
                    userPreferences.setSelectedFeedbackForm(position);
                    userPreferences.setSelectedFeedbackFormPk(pkId[position]);
                    // The chosen form's bill questions take the place of the shown ones and their
                    // answers.
                    mainContainer.removeAllViews();
                    answersHashMap.clear();
                    createBillQuestions();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The Next button and the floating button below both run the same submitClicked.
        Button button = view.findViewById(R.id.bill_details_next);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClicked();
            }
        });
        FloatingActionButton floatingActionButton = view.findViewById(R.id.bill_details_fab);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitClicked();
            }
        });
        // The first build uses the form pk saved in preferences.
        createBillQuestions();
    }

    private void createBillQuestions() {
        // Questions come from the form pk stored in preferences, when the view is built and again
        // when another form is chosen in the spinner. parseInt throws NumberFormatException if
        // the stored pk is not an integer.
        List<FeedbackQuestions> questionsList = new ArrayList<>(FeedbackQuestionDB.getInstance(getContext()).feedbackQuestionDao().getAllBillTableQuestions(Integer.parseInt(userPreferences.getSelectedFeedbackFormPk())));
        // Types are matched by exact text. A question with any other type gets no view and never
        // gets an answer.
        for (FeedbackQuestions questions : questionsList) {
            String type = questions.getType();
            if (type.contentEquals("YES/NO"))
                createYesNoView(questions);
            else if (type.contentEquals("TEXT"))
                createTextType(questions);
            else if (type.contentEquals("NUMBER"))
                createNumberType(questions);
            else if (type.contentEquals("DROPDOWN"))
                createDropDownType(questions);
            else if (type.contentEquals("CHECKBOXES"))
                createCheckboxesType(questions);
        }
    }

    /**
     * Adds the title, then a spinner of the question's options inside an outlined card, then a
     * divider. The options are looked up by the question's pk.
     */
    private void createDropDownType(FeedbackQuestions question) {
        createQuestionView(question.getTitle());
        List<FeedbackOptions> optionsList = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(question.getPk());
        String[] optionTitles = new String[optionsList.size()];
        for (int i = 0; i < optionsList.size(); i++)
            optionTitles[i] = optionsList.get(i).getTitle();
        Spinner spinner = new Spinner(getContext());
        spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, optionTitles);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The option's pk is stored as text, together with its title. A Spinner also
                // reports its first selection once it is laid out, so the first option becomes the
                // answer unless another is picked.
                setAnswers(question.getPk(), String.valueOf(optionsList.get(i).getPk()), optionsList.get(i).getTitle());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margin and padding values are raw pixels, not dp.
        params.setMargins(32, 4, 32, 4);
        MaterialCardView cardView = new MaterialCardView(getContext());
        cardView.setLayoutParams(params);
        cardView.setContentPadding(32, 16, 32, 16);
        cardView.setStrokeWidth(1);
        cardView.setStrokeColor(getResources().getColor(R.color.colorPrimary));
        cardView.addView(spinner);
        mainContainer.addView(cardView);
        createDividerView();
    }

    /**
     * Shows the question's options in a two-column grid. Each tap on an option rewrites the
     * question's single answer.
     */
    private void createCheckboxesType(FeedbackQuestions question) {
        createQuestionView(question.getTitle());
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutParams(params);
        List<FeedbackOptions> options = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(question.getPk());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2,
                GridLayoutManager.VERTICAL, false);
        // With an odd number of options the last one takes the full row
        if (options.size() % 2 != 0) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Example: with 5 options, positions 0 to 3 take one span each, two per row,
                    // and position 4 takes both spans.
                    if (position == options.size() - 1)
                        return 2;
                    return 1;
                }
            });
        }
        FeedbackMultiChoiceAdapter adapter = new FeedbackMultiChoiceAdapter(getContext(), options);
        // One list per question, captured by the click listener. It is passed to
        // FeedbackMultiChoiceAdapter.tick on every tap, so whatever that call keeps in it lasts as
        // long as this question's views. The string tick returns is stored as both the option pk
        // and the answer text.
        final List<String> pks = new ArrayList<>();
        adapter.setClickListener(new FeedbackMultiChoiceAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean flag) {
                String ticked = FeedbackMultiChoiceAdapter.tick(pks, options.get(position), flag);
                setAnswers(question.getPk(), ticked, ticked);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        mainContainer.addView(recyclerView);
        createDividerView();
    }

    /**
     * A number answer is stored with option pk "0", since it matches no option. The whole text
     * replaces the answer after every edit, so clearing the field leaves an empty-string answer
     * rather than no entry.
     */
    private void createNumberType(FeedbackQuestions question) {
        createQuestionView(question.getTitle());
        TextInputEditText textInput = createEditTextView("Type answer here...", InputType.TYPE_CLASS_NUMBER);
        textInput.addTextChangedListener(new TextWatcher() {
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
     * Behaves like the number type, but with the text keyboard. Option pk "0" again marks a typed
     * answer, and each edit overwrites the stored text.
     */
    private void createTextType(FeedbackQuestions question) {
        createQuestionView(question.getTitle());
        TextInputEditText textInput = createEditTextView("Type answer here...", InputType.TYPE_CLASS_TEXT);
        textInput.addTextChangedListener(new TextWatcher() {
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
     * Shows two images side by side. Tapping one records it, shows its active icon and hides the
     * other. Tapping the shown one again restores both images and deletes the answer.
     */
    private void createYesNoView(FeedbackQuestions question) {
        createQuestionView(question.getTitle());
        LinearLayout yesnoLayout = new LinearLayout(getContext());
        yesnoLayout.setOrientation(LinearLayout.HORIZONTAL);
        yesnoLayout.setGravity(Gravity.CENTER);
        yesnoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The CHANGING transition animates the row when one image is hidden or shown again.
        yesnoLayout.setLayoutTransition(new LayoutTransition());
        yesnoLayout.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        ImageView noImage = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
        params.setMargins(16, 16, 16, 16);
        noImage.setLayoutParams(params);
        noImage.setImageResource(R.drawable.ic_no_in);
        yesnoLayout.addView(noImage);
        ImageView yesImage = new ImageView(getContext());
        yesImage.setLayoutParams(params);
        yesImage.setImageResource(R.drawable.ic_yes_in);
        yesnoLayout.addView(yesImage);
        mainContainer.addView(yesnoLayout);
        // A one-element array lets both anonymous listeners read and change the same flag. Since
        // only the chosen image stays visible while it is set, the else branches always undo that
        // choice.
        final boolean[] isAnswered = {false};
        List<FeedbackOptions> options = FeedbackOptionDB.getInstance(getContext()).feedbackOptionDao().getOptionsByMapid(question.getPk());
        noImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAnswered[0]) {
                    isAnswered[0] = true;
                    // The option is found by a title containing "no". Example: for titles ["Yes",
                    // "No"], getOptionPosition returns 1 and that option's pk is stored with the
                    // text "NO".
                    setAnswers(question.getPk(), String.valueOf(options.get(getOptionPosition("no", options)).getPk()), "NO");
                    noImage.setImageResource(R.drawable.ic_no_ac);
                    yesImage.setVisibility(View.GONE);
                } else {
                    noImage.setImageResource(R.drawable.ic_no_in);
                    yesImage.setVisibility(View.VISIBLE);
                    isAnswered[0] = false;
                    answersHashMap.remove(question.getPk());
                }
            }
        });
        yesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAnswered[0]) {
                    isAnswered[0] = true;
                    // The same lookup with "yes" returns 0 for ["Yes", "No"].
                    setAnswers(question.getPk(), String.valueOf(options.get(getOptionPosition("yes", options)).getPk()), "YES");
                    noImage.setVisibility(View.GONE);
                    yesImage.setImageResource(R.drawable.ic_yes_ac);
                } else {
                    yesImage.setImageResource(R.drawable.ic_yes_in);
                    noImage.setVisibility(View.VISIBLE);
                    isAnswered[0] = false;
                    answersHashMap.remove(question.getPk());
                }
            }
        });
        createDividerView();
    }

    /**
     * Inflates the shared edit-text layout with no parent, so the margins are set by hand on its
     * TextInputLayout. It adds the view to the container and returns the inner field so the caller
     * can attach a watcher.
     */
    private TextInputEditText createEditTextView(String hint, int inputType) {
        LinearLayout.LayoutParams inputparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputparams.setMargins(32, 16, 32, 16);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_single_page_feedback_edittext, null);
        TextInputLayout layout = view.findViewById(R.id.singlePageFeedbackTextInputLayout);
        layout.setLayoutParams(inputparams);
        layout.setHint(hint);
        TextInputEditText textInputEditText = view.findViewById(R.id.singlePageFeedbackTextInput);
        textInputEditText.setInputType(inputType);
        mainContainer.addView(view);
        return textInputEditText;
    }

    /**
     * Either branch leaves exactly one entry for the question, holding the newest option pk and
     * text.
     */
    private void setAnswers(Integer question, String optionPK, String answerText) {
        if (answersHashMap.containsKey(question)) {
            answersHashMap.remove(question);
            answersHashMap.put(question, new Answers(question, optionPK, answerText));
        } else
            answersHashMap.put(question, new Answers(question, optionPK, answerText));
    }

    /**
     * Returns the index of the last option whose lower-cased title contains text, or 0 when none
     * does. Example: for ["Yes", "Not sure", "No"] and "no", indexes 1 and 2 match, so the result
     * is 2.
     */
    private int getOptionPosition(String text, List<FeedbackOptions> optionsList) {
        int pos = 0;
        for (int i = 0; i < optionsList.size(); i++) {
            if (optionsList.get(i).getTitle().toLowerCase().contains(text))
                pos = i;
        }
        return pos;
    }

    /**
     * Each question starts with a centred bold 20sp title, added to the container before its input
     * view.
     */
    private void createQuestionView(String title) {
        TextView questionView = new TextView(getContext());
        questionView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
     * The divider is a 2-pixel-high bar with vertical margins, placed after every question.
     */
    private void createDividerView() {
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
        params.setMargins(8, 40, 8, 40);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.indication_background_color));
        mainContainer.addView(relativeLayout);
    }

    /**
     * The field takes focus so the user lands on it, and the message appears as a short toast.
     */
    private void showError(TextInputEditText editText, String error) {
        editText.requestFocus();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    private void submitClicked() {
        // A second quick tap finds the flow already moved on; it must not navigate again from there.
        if (findNavController(getView()).getCurrentDestination().getId() != R.id.fragmentBillTableScreen) return;
        // The checks run in the order invoice, table, amount, and only the first failure is
        // reported. A field is required only when its bool preference is on, and remarks are never
        // required.
        if (boolPreferences.isBill_no() && TextUtils.isEmpty(Objects.requireNonNull(invoice.getText()).toString()))
            showError(invoice, "Invoice Number can't be empty!");
        else if (boolPreferences.isTable_no() && TextUtils.isEmpty(Objects.requireNonNull(table.getText()).toString()))
            showError(table, "Table Number can't be empty!");
        else if (boolPreferences.isAmount() && TextUtils.isEmpty(Objects.requireNonNull(amount.getText()).toString()))
            showError(amount, "Amount can't be empty!");
        else {
            // The answers come out in the HashMap's iteration order, not in question order.
            answersList.addAll(answersHashMap.values());
            // All four text values are trimmed before they are passed on, in the order amount,
            // invoice, table, remarks.
            welcomeCallbacks.onBillDetails(amount.getText().toString().trim(), invoice.getText().toString().trim(), table.getText().toString().trim(), remarks.getText().toString().trim(), answersList);
            // Showing contact details first takes priority over single-page mode. When neither is
            // set, the flow goes to the standard feedback screen.
            if (boolPreferences.isContacts_before_feedback())
                findNavController(getView()).navigate(BillTableDetailsFragmentDirections.actionFragmentBillTableScreenToFragmentCustomerDetailsForm());
            else if (boolPreferences.isSinglePageFeedbackMode())
                findNavController(getView()).navigate(BillTableDetailsFragmentDirections.actionFragmentBillTableScreenToFragmentSinglePageFeedback());
            else
                findNavController(getView()).navigate(BillTableDetailsFragmentDirections.actionFragmentBillTableScreenToFeedbackFragment());
        }
    }
}
