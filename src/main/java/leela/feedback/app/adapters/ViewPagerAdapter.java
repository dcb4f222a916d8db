package leela.feedback.app.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of question pages that starts empty and only grows: addFragment appends a page, and the
 * caller then calls notifyDataSetChanged. Pages already shown keep their positions.
 * <p>
 * A state adapter always asks getItem for a page, whereas a FragmentPagerAdapter would look its
 * pages up by a tag made of the pager id and the position, and could bring back a page left in
 * the same FragmentManager by an earlier run of the form.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
