/*
 * Shows the help page: a list of eight questions that each expand to their answers, plus a link
 * that opens the online community page in SupportInfo. onCreateView sets the header, creates both
 * collections, fills them with getData and hands them to FAQListAdapter. The adapter gets the
 * group order from listGroup and each group's answers from listHashMap.
 */
package com.cisco.dashboard.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cisco.dashboard.adapter.FAQListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FAQHelpFragment extends AbstractDashboardFragment {

    private View rootView;
    private FAQListAdapter faqListAdapter;
    private ExpandableListView expandableListView;
    /**
     * Maps each question's text to its answer lines. Keys come from listGroup, so two questions
     * with identical text would share one entry and the later answers would win.
     */
    private HashMap<String, ArrayList<String>> listHashMap;
    /**
     * Question texts in display order; entry i is the key for the i-th answer list in listHashMap.
     */
    List<String> listGroup;
    private WebView support_webview;
    Intent intent;
    Bundle bundle;


    public FAQHelpFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reports the header before the view is built, with the about_us string as the title.
        setFragmentHeader(R.string.about_us, 0, true, false, false, false);
        rootView = inflater.inflate(R.layout.help_info_layout, container, false);
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        // New collections on every view creation, so getData never appends to lists left from an
        // earlier view.
        listHashMap = new HashMap<>();
        listGroup = new ArrayList<>();
        // Must run after both collections exist and before the adapter is built from them.
        getData();
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.help_list_view);
        TextView onlineCommunity = (TextView) rootView.findViewById(R.id.help_community_text);
        faqListAdapter = new FAQListAdapter(getActivity().getApplicationContext(), listHashMap, listGroup);
        expandableListView.setAdapter(faqListAdapter);

        support_webview = (WebView) rootView.findViewById(R.id.web_view);
        // The intent and bundle are made once per view and reused on each click. putExtras
        // rewrites the same three keys each time, so repeated clicks send identical extras.
        intent = new Intent(getActivity(), SupportInfo.class);
        bundle = new Bundle();


        onlineCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            bundle.putInt("webView_id", R.id.web_view);
            bundle.putString("URL", "https://community.example/small-business-support");
            bundle.putString("Content", "Online Community");
            intent.putExtras(bundle);
            startActivity(intent);

            }
        });
        return rootView;
    }
    /**
     * Appends eight questions whose answers have 4, 3, 3, 2, 2, 2, 2 and 4 lines. A second call on
     * the same lists would duplicate the groups in listGroup, while put would only overwrite the
     * map entries.
     */
    public void getData() {
        listGroup.add(getString(R.string.help_q1));
        listGroup.add(getString(R.string.help_q2));
        listGroup.add(getString(R.string.help_q3));
        listGroup.add(getString(R.string.help_q4));
        listGroup.add(getString(R.string.help_q5));
        listGroup.add(getString(R.string.help_q6));
        listGroup.add(getString(R.string.help_q7));
        listGroup.add(getString(R.string.help_q8));

        ArrayList<String> q1 = new ArrayList<>();
        q1.add(getString(R.string.help_a1_1));
        q1.add(getString(R.string.help_a1_2));
        q1.add(getString(R.string.help_a1_3));
        q1.add(getString(R.string.help_a1_4));

        ArrayList<String> q2 = new ArrayList<>();
        q2.add(getString(R.string.help_a2_1));
        q2.add(getString(R.string.help_a2_2));
        q2.add(getString(R.string.help_a2_3));

        ArrayList<String> q3 = new ArrayList<>();
        q3.add(getString(R.string.help_a3_1));
        q3.add(getString(R.string.help_a3_2));
        q3.add(getString(R.string.help_a3_3));

        ArrayList<String> q4 = new ArrayList<>();
        q4.add(getString(R.string.help_a4_1));
        q4.add(getString(R.string.help_a4_2));

        ArrayList<String> q5 = new ArrayList<>();
        q5.add(getString(R.string.help_a5_1));
        q5.add(getString(R.string.help_a5_2));

        ArrayList<String> q6 = new ArrayList<>();
        q6.add(getString(R.string.help_a6_1));
        q6.add(getString(R.string.help_a6_2));

        ArrayList<String> q7 = new ArrayList<>();
        q7.add(getString(R.string.help_a7_1));
        q7.add(getString(R.string.help_a7_2));

        ArrayList<String> q8 = new ArrayList<>();
        q8.add(getString(R.string.help_a8_1));
        q8.add(getString(R.string.help_a8_2));
        q8.add(getString(R.string.help_a8_3));
        q8.add(getString(R.string.help_a8_4));

        // Pairs by position, from listGroup.get(0) keying q1 to listGroup.get(7) keying q8, so
        // question order and answer lists must stay aligned.
        listHashMap.put(listGroup.get(0), q1);
        listHashMap.put(listGroup.get(1), q2);
        listHashMap.put(listGroup.get(2), q3);
        listHashMap.put(listGroup.get(3), q4);
        listHashMap.put(listGroup.get(4), q5);
        listHashMap.put(listGroup.get(5), q6);
        listHashMap.put(listGroup.get(6), q7);
        listHashMap.put(listGroup.get(7), q8);

    }
    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}
