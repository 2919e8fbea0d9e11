/*
 * Shows the nearby-people filter form as a child fragment, fills it from the NearbyFilters stored
 * in SessionInfo, and writes a new NearbyFilters back when the apply button is pressed.
 * onCreateView binds the widgets, then sets them up, then populates them. Population must come
 * last because it reads the premium flag and the seek bars that setup creates. Premium users get
 * extra rows: a restricted age range and a soulmates toggle when their own gender is female, and
 * an online-people toggle otherwise. After a successful save the parent Nearby fragment hides this
 * form and reloads.
 */
package uy.com.selriLor.android.MYHYV.fragments.nearby;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.EnumSet;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.adapters.CityAutocompleteAdapter;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyFilters;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.SoftKeyboardShower;
import uy.com.selriLor.android.MYHYV.classes.visual.ButtonWithFont;
import uy.com.selriLor.android.MYHYV.classes.visual.ClearableEditText.ClearableAndAutocompleteEditText;
import uy.com.selriLor.android.MYHYV.classes.visual.RangeSeekBar;
import uy.com.selriLor.android.MYHYV.classes.visual.SeekbarWithIntervals;
import uy.com.selriLor.android.MYHYV.classes.visual.TextViewWithFont;
import uy.com.selriLor.android.MYHYV.fragments.DialogManagerFragment;

public class Filter extends DialogManagerFragment {

    private ImageButton actionBarFilterButton;
    private ImageButton actionBarAcceptButton;

    private CityAutocompleteAdapter autocompleteAdapter;

    private ClearableAndAutocompleteEditText lookingForCity;

    private ToggleButton cityButton;
    private ToggleButton genderMale;
    private ToggleButton genderFemale;
    private ToggleButton soulmates;
    private ToggleButton onlinePeople;

    private ImageView ageRestrictedIcon;

    private TextViewWithFont minAgeText;
    private TextViewWithFont maxAgeText;
    private TextViewWithFont minRestrictedAgeText;
    private TextViewWithFont maxRestrictedAgeText;
    private TextViewWithFont onlinePeopleText;
    private TextViewWithFont soulmatesText;
    private TextViewWithFont genderFemaleText;
    private TextViewWithFont genderMaleText;
    private TextViewWithFont actionBarTitle;
    private TextViewWithFont distanceFilterSeekBarText;

    private ButtonWithFont actionBarMenuButton;
    private ButtonWithFont applyFiltersButton;

    private RangeSeekBar<Integer> ageSeekBar;
    private RangeSeekBar<Integer> ageRestrictedSeekBar;
    private SeekbarWithIntervals distanceFilterSeekBar;

    private RelativeLayout onlinePeopleContainer;
    private RelativeLayout soulmatesContainer;

    private LinearLayout restrictedAgeContainer;

    private ActionBar actionBar;

    private View view;
    private View actionBarView;

    /**
     * Set from the session ticket in initPremiumFeatures and read by populateViews, so it stays
     * false until initializeViews has run.
     */
    private boolean premium = false;
    /**
     * These hold age values, not list positions. populateViews loads them from the saved age
     * ranges and uses them to place the seek bar thumbs and labels.
     */
    private int currentMaxAgeIndex;
    private int currentMinAgeIndex;
    /**
     * The restricted pair is filled only for premium female users.
     */
    private int currentMinRestrictedAgeIndex;
    private int currentMaxRestrictedAgeIndex;

    /**
     * Distance choices in seek bar order. The progress of distanceFilterSeekBar is an index into
     * this list, and the selected string itself is what gets saved, so reordering or editing
     * entries changes how stored distances map back to positions.
     */
    final static ArrayList<String> distancesSeekBarIntervals = new ArrayList<String>() {{
        add("0.5"); add("1");
        add("5"); add("10"); add("20");
        add("50");
    }};

    public static Filter newInstance() {
        return new Filter();
    }


    /** Inflate the view for the fragment based on layout XML */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.filter, container, false);

        bindViews();
        initializeViews();
        populateViews();

        return view;

    }

    private void bindViews(){
        // The action bar buttons live in the activity's custom action bar view, not in this
        // fragment's layout, so they are looked up there. FilterFragmentManager finds the same ids
        // and shows the buttons again when the form closes.
        actionBar = getSherlockActivity().getSupportActionBar();
        genderMale = (ToggleButton) view.findViewById(R.id.filter_looking_for_male_button);
        genderFemale = (ToggleButton) view.findViewById(R.id.filter_looking_for_female_button);
        genderFemaleText = (TextViewWithFont) view.findViewById(R.id.filter_woman_label);
        genderMaleText = (TextViewWithFont) view.findViewById(R.id.filter_man_label);
        minAgeText = (TextViewWithFont) view.findViewById(R.id.filter_min_age);
        maxAgeText = (TextViewWithFont) view.findViewById(R.id.filter_max_age);
        lookingForCity = (ClearableAndAutocompleteEditText) view.findViewById(R.id.filter_city_field);
        cityButton = (ToggleButton) view.findViewById(R.id.filter_city_button);
        distanceFilterSeekBar =  (SeekbarWithIntervals) view.findViewById(R.id.filter_distance_field);
        distanceFilterSeekBarText = (TextViewWithFont) view.findViewById(R.id.filter_distance_text);
        onlinePeople = (ToggleButton) view.findViewById(R.id.filter_online_button);
        onlinePeopleText = (TextViewWithFont) view.findViewById(R.id.filter_online_label);

        ageRestrictedIcon = (ImageView) view.findViewById(R.id.filter_boys_restricted_icon);

        onlinePeopleContainer = (RelativeLayout) view.findViewById(R.id.filter_online_container);
        minRestrictedAgeText = (TextViewWithFont) view.findViewById(R.id.filter_boys_restricted_min_age);
        maxRestrictedAgeText = (TextViewWithFont) view.findViewById(R.id.filter_boys_restricted_max_age);
        restrictedAgeContainer = (LinearLayout) view.findViewById(R.id.filter_boys_restricted_age_container);

        soulmates = (ToggleButton) view.findViewById(R.id.filter_soulmates__button);
        soulmatesText = (TextViewWithFont) view.findViewById(R.id.filter_soulmates_label);
        soulmatesContainer = (RelativeLayout) view.findViewById(R.id.filter_soulmates_container);

        applyFiltersButton = (ButtonWithFont) view.findViewById(R.id.filter_submit_button);

        //Action Bar Buttons
        actionBarView = actionBar.getCustomView();
        actionBarTitle = (TextViewWithFont) actionBarView.findViewById(R.id.action_bar_title_text_view);
        actionBarFilterButton = (ImageButton) actionBarView.findViewById(R.id.action_bar_filter_button);
        actionBarMenuButton = (ButtonWithFont) actionBarView.findViewById(R.id.action_bar_menu_button);
        actionBarAcceptButton = (ImageButton) actionBarView.findViewById(R.id.action_bar_aceptar_button);

    }

    private void initializeViews() {
        initializeActionBarButtons();
        initGenderToggleButtons();
        initAgePicker();
        initCityAutocomplete();
        initDistanceFilter();
        initPremiumFeatures();
        initializeApplyFiltersButton();
    }

    private void populateViews(){

        // A fresh SessionInfo is made on each use. Saved filters are read through it here and
        // written back through it in saveFilterConditions.
        SessionInfo info = new SessionInfo(getActivity());
        NearbyFilters savedNearbyFilters = info.getNearbyFilters();

        genderMale.setChecked(savedNearbyFilters.getLookingForGender().contains(Gender.MALE));
        genderFemale.setChecked(savedNearbyFilters.getLookingForGender().contains(Gender.FEMALE));

            // A non-empty saved city name means a specific city was chosen, so the toggle is
            // unchecked and the field is editable with the city shown. A null or empty name means
            // no city, so the toggle is checked and the field is disabled with the other hint.
            if((savedNearbyFilters.getCityName() != null && !savedNearbyFilters.getCityName().equals(""))){
                cityButton.setChecked(false);
                lookingForCity.setEnabled(true);
                lookingForCity.setHint(getActivity().getString(R.string.filter_city_hint_label));
                lookingForCity.setText(savedNearbyFilters.getCityName());
            } else {
                cityButton.setChecked(true);
                cityButton.forceLayout();
                lookingForCity.setEnabled(false);
                lookingForCity.setHint(getActivity().getString(R.string.nearby_city_hint));
            }

        // The saved range goes straight onto the thumbs and labels without getProgressValue
        // rounding, so a stored 47 shows as 47 until the user moves a thumb.
        currentMinAgeIndex = savedNearbyFilters.getAgeRange().getStart();
        currentMaxAgeIndex = savedNearbyFilters.getAgeRange().getEnd();

        ageSeekBar.setSelectedMaxValue(currentMaxAgeIndex);
        ageSeekBar.setSelectedMinValue(currentMinAgeIndex);
        maxAgeText.setText(Integer.toString(currentMaxAgeIndex));
        minAgeText.setText(Integer.toString(currentMinAgeIndex));

        // A stored "-1" leaves the default that initDistanceFilter set, which is the last entry,
        // "50". Any other value is looked up by its string, so "10" puts the thumb at position 3.
        if(!savedNearbyFilters.getDistance().equals("-1")){
            distanceFilterSeekBar.setProgress(distancesSeekBarIntervals.indexOf(savedNearbyFilters.getDistance()));
            distanceFilterSeekBarText.setText(savedNearbyFilters.getDistance());
        }

        // This uses the same gender split as initPremiumFeatures, so each branch touches only
        // widgets that were set up: the restricted seek bar and soulmates for female users, and
        // the online toggle otherwise.
        if(premium) {
           if(info.getUserProfileBasicInfo().getGender() == Gender.FEMALE) {

               currentMinRestrictedAgeIndex = savedNearbyFilters.getDesireAgeRange().getStart();
               currentMaxRestrictedAgeIndex = savedNearbyFilters.getDesireAgeRange().getEnd();

               ageRestrictedSeekBar.setSelectedMaxValue(currentMaxRestrictedAgeIndex);
               ageRestrictedSeekBar.setSelectedMinValue(currentMinRestrictedAgeIndex);
               maxRestrictedAgeText.setText(Integer.toString(currentMaxRestrictedAgeIndex));
               minRestrictedAgeText.setText(Integer.toString(currentMinRestrictedAgeIndex));
               // Any range other than the full 18 to 80 marks the restriction icon as active. The
               // inactive icon was already set when the seek bar was built.
               if(currentMinRestrictedAgeIndex != 18 || currentMaxRestrictedAgeIndex !=80){
                   ageRestrictedIcon.setImageResource(R.drawable.iteration_banned_checked);
               }

               soulmates.setChecked(savedNearbyFilters.isSoulmates());

            } else {
               onlinePeople.setChecked(savedNearbyFilters.isOnlinePeople());
            }
        }

    }

    private void initializeActionBarButtons() {

        // The guard keeps the form working when the activity has no custom action bar view.
        // FilterFragmentManager.hideFilter restores these buttons and the title.
        if(actionBar != null && actionBar.getCustomView() != null) {
            actionBarFilterButton.setVisibility(View.GONE);
            actionBarMenuButton.setVisibility(View.GONE);
            actionBarAcceptButton.setVisibility(View.GONE);
            actionBarTitle.setText(R.string.filter_screen_title);
        }

    }

    private void initGenderToggleButtons() {

        // Tapping a label flips its toggle, so the text acts as a larger touch target. The
        // soulmates and online-people rows use the same pattern.
        genderFemaleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderFemale.setChecked(!genderFemale.isChecked());
            }
        });

        genderMaleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderMale.setChecked(!genderMale.isChecked());
            }
        });

    }

    /**
     * Builds the saved gender set from the two toggles. With both unchecked the set is empty
     * rather than null.
     */
    private EnumSet<Gender> getLookingForField(){
        EnumSet<Gender> result = EnumSet.noneOf(Gender.class);
        if(genderFemale.isChecked()) result.add(Gender.FEMALE);
        if(genderMale.isChecked()) result.add(Gender.MALE);
        return result;
    }

    private void initAgePicker(){

        // The seek bar is created in code with bounds 18 to 80 and added to the layout container
        // below, so it exists only after this method runs.
        ageSeekBar = new RangeSeekBar<Integer>(18, 80, getActivity());

        ageSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                // Thumb values are snapped with getProgressValue before display, and
                // saveFilterConditions parses these labels, so the saved range is the snapped one:
                // dragging to 33 and 62 stores 30 and 60.
                Integer minInt = getProgressValue(minValue);
                Integer maxInt = getProgressValue(maxValue);
                minAgeText.setText(Integer.toString(minInt));
                maxAgeText.setText(Integer.toString(maxInt));
            }
        });

        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.filter_age_container);
        layout.addView(ageSeekBar);

    }

    private void initCityAutocomplete(){

        // Checked means no city filter, so the field is cleared and disabled and an old name
        // cannot be saved. Unchecking only re-enables the field, leaving it empty for the user to
        // type a city.
        cityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cityButton.isChecked()){
                    lookingForCity.setText("");
                    lookingForCity.setHint(getActivity().getString(R.string.nearby_city_hint));
                    lookingForCity.setEnabled(false);
                } else {
                    lookingForCity.setHint(getActivity().getString(R.string.filter_city_hint_label));
                    lookingForCity.setEnabled(true);
                }
            }
        });

        autocompleteAdapter = new CityAutocompleteAdapter(getActivity(), android.R.layout.simple_dropdown_item_1line);
        lookingForCity.setAdapter(autocompleteAdapter);

        // Tags the chosen dropdown row with the adapter's key for that item and sets the row's
        // text. Saving does not read this tag; it looks the key up again from the field text with
        // getKeyFor.
        lookingForCity.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String cityId = autocompleteAdapter.getItemKey(position);
                view.setTag(cityId);
                 ((TextView)view).setText(autocompleteAdapter.getItem(position));
            }});

    }

    private void initDistanceFilter() {

        distanceFilterSeekBar.setIntervals(distancesSeekBarIntervals);
        // Starts on the last and widest entry; populateViews may then move the thumb to the saved
        // distance.
        int initialDistancePosition =  distancesSeekBarIntervals.size()-1;
        distanceFilterSeekBar.setProgress(initialDistancePosition);
        distanceFilterSeekBarText.setText(distancesSeekBarIntervals.get(initialDistancePosition));

        distanceFilterSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The progress is an index into the interval list, so the label always shows the
                // entry that will be saved.
                distanceFilterSeekBarText.setText(distancesSeekBarIntervals.get(progress));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void initPremiumFeatures()  {

        SessionInfo sessionInfo = new SessionInfo(getActivity());

        // Only users whose ticket is purchased see the extra filters. This sets the premium flag
        // that populateViews reads later.
        premium = sessionInfo.getUserTicket().isPurchased();

        if(premium){

            if(sessionInfo.getUserProfileBasicInfo().getGender() == Gender.FEMALE){

                initRestrictedBoysAgePicker();
                initSoulmatesFilter();

            } else {

                initOnlinePeopleFilter();

            }

        }

    }

    private void initSoulmatesFilter(){

        soulmatesContainer.setVisibility(LinearLayout.VISIBLE);
        soulmatesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soulmates.setChecked(!soulmates.isChecked());
            }
        });

    }

    private void initOnlinePeopleFilter(){
        onlinePeopleContainer.setVisibility(LinearLayout.VISIBLE);
        onlinePeopleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onlinePeople.setChecked(!onlinePeople.isChecked());
            }
        });
    }

    private void initRestrictedBoysAgePicker(){

        restrictedAgeContainer.setVisibility(LinearLayout.VISIBLE);

        // Uses the same 18 to 80 bounds and snapping as the main age picker. Both ends at the
        // extremes means no restriction, which the listener shows with the unchecked icon.
        ageRestrictedSeekBar = new RangeSeekBar<Integer>(18, 80, getActivity());

        ageRestrictedSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                Integer minInt = getProgressValue(minValue);
                Integer maxInt = getProgressValue(maxValue);
                minRestrictedAgeText.setText(Integer.toString(minInt));
                maxRestrictedAgeText.setText(Integer.toString(maxInt));

                if(minInt == 18 && maxInt == 80){
                    ageRestrictedIcon.setImageResource(R.drawable.iteration_banned_unchecked);
                } else {
                    ageRestrictedIcon.setImageResource(R.drawable.iteration_banned_checked);
                }
            }
        });

        // Sets the icon for the starting selection, before populateViews applies any saved range.
        if(ageRestrictedSeekBar.getSelectedMinValue() == 18 && ageRestrictedSeekBar.getSelectedMaxValue() == 80){
            ageRestrictedIcon.setImageResource(R.drawable.iteration_banned_unchecked);
        } else {
            ageRestrictedIcon.setImageResource(R.drawable.iteration_banned_checked);
        }

        RelativeLayout layout = (RelativeLayout)view.findViewById(R.id.filter_boys_restricted_age_seek_bar);
        layout.addView(ageRestrictedSeekBar);
    }

    /**
     * 18 and 19 give 18, and any other value is rounded down to a multiple of 5; 47 becomes 45
     * and 80 stays 80.
     */
    public int getProgressValue(int candidate) {
        return candidate < 20 ? 18 : (candidate/5)*5;
    }

    private void initializeApplyFiltersButton(){
        applyFiltersButton.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The parent fragment is cast to Nearby. If saving fails because of an
                        // unknown city, the form stays open and the error toast is shown.
                        Nearby nearby = (Nearby)getParentFragment();
                        boolean result = saveFilterConditions();
                        if(result) nearby.hideFilterAndReload();

                    }
                });

    }

    private boolean saveFilterConditions(){

        SessionInfo info = new SessionInfo(getActivity());
        NearbyFilters nearbyFilters = new NearbyFilters();

        // The age labels, not the seek bar, are the source of the saved values, so they must
        // always hold parseable numbers.
        nearbyFilters.setAgeRange(Integer.parseInt(minAgeText.getText().toString()), Integer.parseInt(maxAgeText.getText().toString()));
        nearbyFilters.setLookingForGender(getLookingForField());

        // An unchanged field keeps the stored city id and name with no adapter lookup. A changed
        // field is validated first. If it is empty, the new filters have no city; if it has text,
        // the id comes from the adapter key for that text.
        if(isCityChanged(info)){

            if(!isCityValid(info)){
                return false;
            }

            if(!isCityEmpty()){
                nearbyFilters.setCityName(lookingForCity.getText().toString());
                nearbyFilters.setCityId(Integer.parseInt(autocompleteAdapter.getKeyFor(lookingForCity.getText().toString())));
                }

        } else {

            nearbyFilters.setCityId(info.getNearbyFilters().getCityId());
            nearbyFilters.setCityName(info.getNearbyFilters().getCityName());
        }

        nearbyFilters.setDistance(distancesSeekBarIntervals.get(distanceFilterSeekBar.getProgress()));
        // The restricted range, soulmates and online values are read from their widgets for every
        // user, whether or not their rows were shown.
        nearbyFilters.setDesireAgeRange(Integer.parseInt(minRestrictedAgeText.getText().toString()), Integer.parseInt(maxRestrictedAgeText.getText().toString()));
        nearbyFilters.setSoulmates(soulmates.isChecked());
        nearbyFilters.setOnlinePeople(onlinePeople.isChecked());

        // The new object replaces the stored filters whole, so only the fields set above are kept.
        info.setNearbyFilters(nearbyFilters);

        return true;

    }

    private boolean isCityChanged(SessionInfo info){
          // A null saved name counts as changed, because equals(null) is false. An empty field
          // then passes validation and saves no city.
          return !lookingForCity.getText().toString().equals(info.getNearbyFilters().getCityName());
    }

    private boolean isCityEmpty(){
        return lookingForCity.getText().toString().equals("");
     }

    private boolean isCityValid(SessionInfo info) {

        boolean result = false;

        // Invalid means non-empty text that the adapter has no key for. An empty field is valid
        // and means no city.
        if(autocompleteAdapter.getKeyFor(lookingForCity.getText().toString()) == null && !isCityEmpty()) {
            Toast toast = Toast.makeText(getActivity(), getActivity().getString(R.string.filter_error_city_invalid), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
            toast.show();
        } else {
            result = true;
        }

        return result;

    }

    @Override public void onPause() {
        super.onPause();
        // Hides the soft keyboard that the city field may have opened, so it does not stay up
        // after the form goes away.
        SoftKeyboardShower.toggleShowKeyBoard( getActivity(), lookingForCity, false );
    }

}
