/*
 * Shows a titled list of OptionItem labels in a dialog and hands the tapped item to an
 * ItemSelectListener. newInstance keeps everything in plain fields rather than arguments, so
 * onCreateView can only build the list for an instance created that way. showDialog then attaches
 * it to the activity's fragment manager. A row click reports the item with the request code and
 * dismisses, and a click elsewhere on the root view only dismisses.
 */
package co.evlevel.fit.module.common.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.evlevel.fit.R;

import java.util.ArrayList;
import java.util.List;

public final class ListDialog extends DialogFragment implements AdapterView.OnItemClickListener {

	private ItemSelectListener listener;
	private List<OptionItem> items;
	private Activity activity;
	private String title;
	private int selection;
	private int requestCode;

	public static ListDialog newInstance(int requestCode, Activity activity, List<OptionItem> items, String title, int selection, ItemSelectListener listener) {
		ListDialog frag = new ListDialog();
		frag.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
		frag.listener = listener;
		frag.items = items;
		frag.activity = activity;
		frag.title = title;
		frag.selection = selection;
		frag.requestCode = requestCode;
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// A dialog that the system rebuilt has no items or listener, so it closes instead.
		if (items == null) {
			setShowsDialog(false);
			dismiss();
			return null;
		}
		View dialogView = inflater.inflate(R.layout.dialog_selector, container, false);
		dialogView.setOnClickListener(new DismissClickListener(this));
		ListView listview = (ListView) dialogView.findViewById(R.id.listview);
		TextView titleView = (TextView) dialogView.findViewById(R.id.title);

		// Labels are collected in item order, so adapter position n maps back to items.get(n) in
		// onItemClick.
		List<String> labels = new ArrayList<>();
		for (OptionItem item : items) {
			labels.add(item.label);
		}

		titleView.setText(title);
		listview.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
		listview.setOnItemClickListener(this);
		// selection is a row index, and the list scrolls to show that row.
		listview.setSelection(selection);

		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));

		return dialogView;
	}

	public void showDialog() {
		// Without an activity there is no fragment manager to show in, so the call does nothing.
		if (activity == null) {
			return;
		}

		show(activity.getFragmentManager(), "");
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (listener != null) {
			listener.onItemSelected(requestCode, items.get(position));
		}
		dismiss();
	}
}
