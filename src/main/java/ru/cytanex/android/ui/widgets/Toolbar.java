/*
 * A compound header view that inflates its own layout and shows or hides a title, an image, menu,
 * quit and back buttons, a customer spinner and a previous-login line according to a bit mask. The
 * mask comes from XML attributes or the plain constructor and goes through setup. Every later
 * change through setTitle, setImage or setVisibilityFlags rewrites mFlags and reapplies all child
 * visibilities at once. With SELECTOR set, the spinner gets an adapter that updateSpinnerCustomer
 * fills from a customer list, and user picks are passed to the registered CustomerChangeListener.
 * DAY_PERIOD replaces the title with a greeting chosen from the current clock time.
 */
package ru.cytanex.android.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.ToolbarSpinnerAdapter;
import ru.cytanex.android.utils.Config;
import ru.cytanex.api.model.Customer;

public class Toolbar extends LinearLayout {

    private View mRoot;
    private TextView mTitle;
    private TextView mPrevLastLoginTime;
    private ImageButton mMenu;
    private ImageButton mQuit;
    private ImageView mBack;
    private ImageView mImage;

    private EventableSpinner mSpinner;
    private ImageView mSpinnerSelector;
    private CustomerChangeListener mListener;

    /**
     * Current option mask. setVisibilityFlags is its only writer, and the title and image setters
     * go through it, so it reflects the last mask applied.
     */
    private int mFlags = NONE;

    private ToolbarSpinnerAdapter mSpinnerAdapter;
    /**
     * Set to false in setup and only read back by isSelectorCustomerSetup.
     */
    private boolean selectorCustomerSetup;

    /**
     * Option bits are combined with | and each constant is a distinct bit. TITLE and IMAGE are
     * kept mutually exclusive by setTitle and setImage, not by the values.
     */
    public static final int NONE        = 0;
    public static final int MENU        = 1 << 0;
    public static final int TITLE       = 1 << 1;
    public static final int BLANK       = 1 << 3;
    public static final int QUIT        = 1 << 2;
    public static final int BACK        = 1 << 5;
    public static final int IMAGE       = 1 << 4;
    public static final int SELECTOR    = 1 << 6;
    public static final int DAY_PERIOD  = 1 << 7;


    /**
     * Marks int parameters that take the option bits. With SOURCE retention it exists only at
     * compile time and nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ToolbarOption {}

    /**
     * Code-created toolbars start with the title, image, buttons and spinner hidden and the
     * primary background, since NONE clears every bit.
     */
    public Toolbar(Context context) {
        super(context);
        setup(context, NONE);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads the option mask, an image resource and a title resource from the Toolbar
        // styleable. A title of -1 marks a missing title and an image of 0 a missing image.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Toolbar);
        int flags = NONE;
        int imageId;
        int titleId = -1;
        try {
            flags = ta.getInteger(19, 0);
            imageId = ta.getResourceId(12, 0);
            titleId = ta.getResourceId(11, -1);

        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            ta.recycle();
        }
        // setup must run before the title and image are applied, because setup is what looks up
        // mTitle and mImage.
        setup(context, flags);

        // setTitle turns TITLE on and IMAGE off. When both attributes are given, the image below
        // is loaded but stays hidden.
        if(titleId != -1) {
            setTitle(titleId);
        }

        if(imageId > 0) {
            mImage.setImageResource(imageId);
        }
    }

    /**
     * Uses the activity's manifest label as the title text. Unlike setTitle it leaves mFlags
     * alone, so the title shows only if TITLE is already set. Lookup failures go to log and leave
     * the previous text in place.
     */
    public void bind(Activity activity) {
        try {
            PackageManager pm = activity.getPackageManager();
            ActivityInfo ai = pm.getActivityInfo(activity.getComponentName(), 0);
            mTitle.setText(ai.loadLabel(pm).toString());
        } catch (PackageManager.NameNotFoundException e) {
            log("Ошибка при загрузке заголовка " + activity.toString() + ": " + e.toString());
        } catch (Exception e) {
            log("Ошибка: " + activity.toString() + ": " + e.toString());
        }
    }

    private void setup(Context context, @ToolbarOption int options) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's children are added to this view and inflate returns
        // this view itself. So mRoot is the toolbar, and setBlankBackground colors the whole
        // widget.
        mRoot = inflater.inflate(R.layout.toolbar, this, true);
        mTitle = findViewById(R.id.toolbar_title);
        mImage = findViewById(R.id.toolbar_image);
        mQuit = findViewById(R.id.toolbar_btn_quit);
        mMenu = findViewById(R.id.toolbar_btn_menu);
        mBack = findViewById(R.id.toolbar_btn_back);
        mPrevLastLoginTime = findViewById(R.id.prev_last_login_time);
        mSpinner  = findViewById(R.id.spinner);
        mSpinnerSelector = findViewById(R.id.spinner_selector);

        selectorCustomerSetup = false;

        // Visibility is applied before the DAY_PERIOD title because setTitle rewrites the mask
        // again, forcing TITLE on and IMAGE off.
        setVisibilityFlags(options);

        // The DAY_PERIOD bit has no view of its own; it only decides whether the title becomes a
        // clock-based greeting.
        if( (options & DAY_PERIOD) > 0 ) {
            Date date = new Date();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minutes = cal.get(Calendar.MINUTE);

            setTitle( getDayPeriodDesc(hour, minutes) );
        }

        // The previous-login line is shown only for a non-null, non-empty string from the data
        // manager, whatever the option mask.
        String prevLoginDateTime = App.getBaseComponent().getDataManager().getPrevLastLoginTime();
        if (prevLoginDateTime != null && !prevLoginDateTime.isEmpty()) {
            mPrevLastLoginTime.setVisibility(View.VISIBLE);
            mPrevLastLoginTime.setText(prevLoginDateTime);
        } else {
            mPrevLastLoginTime.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole mask rather than adding bits, so callers that want to keep current bits
     * must start from getVisibilityFlags. Each bit maps its view to VISIBLE or GONE. BLANK chooses
     * a white background over the primary color.
     */
    public void setVisibilityFlags(@ToolbarOption int options) {
        mFlags = options;
        setQuitVisibility( ((mFlags & QUIT) > 0) ? View.VISIBLE : View.GONE );
        setMenuVisibility( ((mFlags & MENU) > 0) ? View.VISIBLE : View.GONE );
        setBackVisibility( ((mFlags & BACK) > 0) ? View.VISIBLE : View.GONE );
        setTitleVisibility( ((mFlags & TITLE) > 0) ? View.VISIBLE : View.GONE );
        setImageVisibility( ((mFlags & IMAGE) > 0) ? View.VISIBLE : View.GONE );
        setBlankBackground(((mFlags & BLANK) > 0)?true:false);

        // Each call with SELECTOR set builds a new, empty spinner adapter, and setTitle and
        // setImage call this method too. Customers loaded earlier are then dropped until
        // updateSpinnerCustomer runs again.
        if( (options & SELECTOR) > 0 && mSpinner != null) {
            setSelectorVisibility(View.VISIBLE);
            initSpinner();
        } else {
            setSelectorVisibility(View.GONE);
        }

    }

    /**
     * Encodes the time as hours plus minutes divided by 100, so 14:30 becomes 14.30 and 9:05
     * becomes 9.05. It walks Config.DAY_PERIOD in order and returns the greeting tied to the index
     * of the first bound at or above that value that has a greeting. If no bound qualifies, the
     * evening greeting is returned.
     */
    private String getDayPeriodDesc(int hrs, int min) {
        Config c = App.getConfig();
        float timeFlt = (float)(hrs + min / 100.0);
        for(int i = 0; i < c.DAY_PERIOD.length; i++) {
            if(c.DAY_PERIOD[i] >= timeFlt) {
                if(i==0) { return "Доброй ночи"; }
                else if(i==1) { return "Доброе утро"; }
                else if(i==2) { return "Добрый день"; }
                else if(i==4) { return "Добрый вечер"; }
                else if(i==5) { return "Доброй ночи"; }
            }
        }
        return "Добрый вечер";
    }

    public void setLinesCount(int linesCount) {
        mTitle.setMaxLines(linesCount);
    }

    /**
     * Both title setters switch to title mode: TITLE is set, IMAGE is cleared and other bits are
     * kept. For example, MENU|IMAGE (17) becomes MENU|TITLE (3).
     */
    public void setTitle(final String title) {
        setVisibilityFlags( (mFlags & ~IMAGE) | TITLE );
        mTitle.setText(title);
    }

    public void setTitle(int titleStringId) {
        setVisibilityFlags( (mFlags & ~IMAGE) | TITLE );
        mTitle.setText(titleStringId);
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * Mirror of setTitle: sets IMAGE, clears TITLE and keeps the other bits.
     */
    public void setImage(int resourceId) {
        setVisibilityFlags( (mFlags & ~TITLE) | IMAGE );
        mImage.setImageResource(resourceId);
    }

    /**
     * Acts only when the selector is enabled by flag or the spinner is visible, and relies on
     * initSpinner having created mSpinnerAdapter. The adapter is cleared and refilled, its current
     * item is set to the position of cid, and the spinner is moved there.
     */
    public void updateSpinnerCustomer( List<Customer> customers, long cid) {

        if( (mFlags & SELECTOR) > 0 || mSpinner.getVisibility() == View.VISIBLE ) {

            mSpinnerAdapter.clear();

            int pos = getPosition(customers, cid);

            mSpinnerAdapter.addAll(customers);
            mSpinnerAdapter.setCurrent(pos);

            mSpinnerAdapter.notifyDataSetChanged();
            mSpinner.setSelection(pos);
        }
    }

    /**
     * Returns the index of the first customer whose id equals id, or 0 when none does or the list
     * is empty. For example, ids [5, 9, 12] give 1 for id 9 and 0 for id 7.
     */
    private int getPosition(List<Customer> customers, long id) {
        int pos = 0;
        for(int i = 0; i < customers.size(); i++) {
            Customer cst = customers.get(i);
            if(cst.id == id) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    public interface CustomerChangeListener {
       void onCustomerSelected(Customer customer);
    }

    /**
     * Wires a fresh adapter to the spinner. A selection is looked up in that adapter by position
     * and forwarded to mListener only if one is registered.
     */
    private void initSpinner() {
        mSpinnerAdapter = new ToolbarSpinnerAdapter(
                getContext(),
                new ArrayList<Customer>(0));

        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                if(mListener != null) {
                    Customer customer = (Customer) mSpinnerAdapter.getItem(pos);
                    mListener.onCustomerSelected(customer);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    public void setTitleVisibility(int visibility) {
        mTitle.setVisibility(visibility);
    }

    public void setMenuVisibility(int visibility) {
        mMenu.setVisibility(visibility);
    }

    public void setBackVisibility(int visibility) {
        mBack.setVisibility(visibility);
    }

    public void setQuitVisibility(int visibility) {
        mQuit.setVisibility(visibility);
    }

    /**
     * The spinner and its selector image always share one visibility.
     */
    public void setSelectorVisibility(int visibility) {
        mSpinner.setVisibility(visibility);
        mSpinnerSelector.setVisibility(visibility);
    }

    public void setBlankBackground(boolean b) {
        if(b) {
            mRoot.setBackgroundColor(Color.WHITE);
        }
        else {
            mRoot.setBackgroundResource(R.color.primary);
        }
    }

    public void setImageVisibility(int visibility) {
        mImage.setVisibility(visibility);
    }

    public void setOnImageClickListener(OnClickListener listener) {
        mImage.setOnClickListener(listener);
    }

    public void setOnQuitClickListener(OnClickListener listener) {
        mQuit.setOnClickListener(listener);
    }

    public void setOnMenuClickListener(OnClickListener listener) {
        mMenu.setOnClickListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /**
     * Can be set before or after the spinner is set up, because the item listener reads mListener
     * at selection time.
     */
    public void setCustomerChangeListener(CustomerChangeListener listener) {
        mListener = listener;
    }

    public void setCustomerEventListener(EventableSpinner.SpinnerEvent eventListener) {
        mSpinner.setSpinnerEventListener(eventListener);
    }

    public ImageButton getQuitButton() {
        return mQuit;
    }

    /**
     * Returns the last mask applied, a base for building the next setVisibilityFlags value.
     */
    public int getVisibilityFlags() {
        return this.mFlags;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public boolean isSelectorCustomerSetup() { return this.selectorCustomerSetup; }

    private void log(String msg) {
    }
}
