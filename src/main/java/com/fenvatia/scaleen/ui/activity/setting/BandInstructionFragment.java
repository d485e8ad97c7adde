/*
 * Shows one of five instruction pages. newInstance stores the page index in the fragment's
 * arguments, and onCreateView picks the step number, title and text from it.
 */
package com.fenvatia.scaleen.ui.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvatia.scaleen.R;

/**
 * One page of the band instructions: its step number, heading and text.
 */
public class BandInstructionFragment extends Fragment {

    private static final String KEY_PAGE = "page";
    /**
     * TITLES and TEXTS are read with the same index, so both arrays must keep the same length and
     * order.
     */
    private static final int[] TITLES = {
            R.string.band_instruction_title_1, R.string.band_instruction_title_2, R.string.band_instruction_title_3,
            R.string.band_instruction_title_4, R.string.band_instruction_title_5
    };
    private static final int[] TEXTS = {
            R.string.band_instruction_text_1, R.string.band_instruction_text_2, R.string.band_instruction_text_3,
            R.string.band_instruction_text_4, R.string.band_instruction_text_5
    };

    public static BandInstructionFragment newInstance(int page) {
        BandInstructionFragment fragment = new BandInstructionFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE, page);
        // Kept in the arguments rather than in a field, so the page survives the system recreating
        // the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_band_instruction, container, false);
        int page = getArguments() == null ? 0 : getArguments().getInt(KEY_PAGE);
        // Clamps to the arrays' range: page 7 shows the fifth page, and a negative page or missing
        // arguments show the first. The step shown is the index plus one, so index 0 reads 1.
        page = Math.max(0, Math.min(TITLES.length - 1, page));
        ((TextView) view.findViewById(R.id.band_instruction_step)).setText(String.valueOf(page + 1));
        ((TextView) view.findViewById(R.id.band_instruction_title)).setText(TITLES[page]);
        ((TextView) view.findViewById(R.id.band_instruction_text)).setText(TEXTS[page]);
        return view;
    }
}
