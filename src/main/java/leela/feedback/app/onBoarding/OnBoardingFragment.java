/*
 * Shows the onboarding pages in a ViewPager2 and offers two buttons that navigate to signup or
 * login through the Navigation component. The layout is inflated in onCreateView and wired in
 * onViewCreated, once the view tree exists.
 */
package leela.feedback.app.onBoarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import leela.feedback.app.R;

/**
 * Pages through what the app does, then leads to signup or login.
 */
public class OnBoardingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager2 viewPager = view.findViewById(R.id.onBoardingViewPager);
        // getContext() is non-null here, because the fragment stays attached while its view is
        // being created.
        viewPager.setAdapter(new OnBoardingFragmentAdapter(getContext()));

        view.findViewById(R.id.onBoardingSignupButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findNavController(v) walks up from the clicked view to the nearest NavHost. The
                // generated action must therefore exist from this destination in that graph, or
                // navigate throws.
                Navigation.findNavController(v).navigate(OnBoardingFragmentDirections.toSignup());
            }
        });
        view.findViewById(R.id.onBoardingLoginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(v).navigate(OnBoardingFragmentDirections.toLogin());
            }
        });
    }
}
