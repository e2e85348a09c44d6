/*
 * A ListView that lists the drawer_items titles and drives MenuActivity: clicking an item calls
 * swapFragment with that position. The highlighted row follows getDrawerPosition. Its context must
 * be a MenuActivity, because both init and the click handler cast getContext() to it. In edit mode
 * nothing is set up.
 */
package tk.velsato.discretemath.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import tk.velsato.discretemath.R;

public class MenuDrawer extends ListView implements ListView.OnItemClickListener {

    private String[] titles;
    private ArrayAdapter<String> mAdapter;

    public MenuDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MenuDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MenuDrawer(Context context) {
        super(context);
        init();
    }

    /**
     * Single-choice mode keeps exactly one row highlighted; the initial check shows the position
     * already stored in the activity's state.
     */
    private void init() {
        if (!isInEditMode()) {
            titles = getResources().getStringArray(R.array.drawet_items);
            mAdapter = new ArrayAdapter<>(getContext(), R.layout.drawer_item, android.R.id.text1, titles);
            setAdapter(mAdapter);
            setChoiceMode(CHOICE_MODE_SINGLE);
            setOnItemClickListener(this);
            setItemChecked(((MenuActivity) getContext()).getDrawerPosition(), true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isInEditMode()) {
            ((MenuActivity) getContext()).swapFragment(position);
            // The highlight is read back from the activity instead of the clicked position, so it
            // always matches the stored state.
            setItemChecked(((MenuActivity) getContext()).getDrawerPosition(), true);
        }
    }

}
