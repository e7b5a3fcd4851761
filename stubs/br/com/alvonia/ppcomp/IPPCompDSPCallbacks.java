// Stand-in for the pinpad library's display callbacks (br.com.alvonia.ppcomp, the terminal maker's,
// not served): what PPComp calls to show texts and menus.
package br.com.alvonia.ppcomp;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public interface IPPCompDSPCallbacks {
	void Clear();

	void Text(long flags, String text1, String text2);

	int MenuStart(String title, AtomicLong flags);

	int MenuShow(long flags, List<String> options, int selected);
}
