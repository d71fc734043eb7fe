package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.teltalia.whitelabel.lib.ui.adapters.HeaderListView;

/**
 * OnScrollListener for HeaderListView
 */
public class HeaderListScrollListener implements AbsListView.OnScrollListener {

	// Start with an invalid position
	private int lastPosition = -1;
	/**
	 * Sign gives the scroll direction, current top item minus the previous one: positive moving
	 * down the list, negative moving toward its top.
	 */
	private int sectionDelta = 0;
	private int previousHeaderHeight;
	private int currentSection = 0;
	private int currentHeaderHeight;
	private View previousHeaderView;
	private View currentHeaderView;
	private boolean stickyEnabled = false;
	private boolean transitionActive = false;
	/**
	 * Section last put into the header container, compared against currentSection to skip a
	 * re-add; -1 makes the next comparison differ.
	 */
	private int pendingSection = -1;
	/**
	 * One animation instance is reused and reset on every scroll, so the scrollbar fade restarts
	 * instead of stacking.
	 */
	private AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
	private boolean pinFlag = false;
	private boolean scrolled = false;
	final HeaderListView listView;

	public HeaderListScrollListener(HeaderListView parent) {
		this.listView = parent;
	}

	// Required by the OnScrollListener interface
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forward first so a listener set on the HeaderListView still gets every event, even while
		// headers are not handled.
		if (HeaderListView.getScrollListener(listView) != null) {
			HeaderListView.getScrollListener(listView).onScrollStateChanged(view, scrollState);
		}
		// Until the first state change, onScroll only forwards and does not touch the headers.
		scrolled = true;
	}

	// Required by the OnScrollListener interface
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
		int totalItemCount) {
		if (HeaderListView.getScrollListener(listView) != null) {
			HeaderListView.getScrollListener(listView).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		// Headers are only repositioned once a scroll state change has been reported
		if (!scrolled) {
			return;
		}

		// Need to account for the inserted header views in the ListView
		int realFirstItem = firstVisibleItem - HeaderListView.getListView(listView).getHeaderViewsCount();

		// Check to see if header is still valid, especially null out point
		if (realFirstItem < 0) {
			// While ListView header views are still at the top, no section header is shown.
			HeaderListView.getHeaderContainer(listView).removeAllViews();
			return;
		}

		updateScrollbar();

		// Initialize header if necessary (ensure headerView != null)
		if (visibleItemCount > 0 && realFirstItem == 0 && HeaderListView.getHeaderContainer(listView).getChildAt(0) == null) {
			// The container is still empty when rows first appear, so it is seeded with the
			// section 0 header.
			setHeaderForSection(0);
			pendingSection = 0;
		}

		// Calculate the section in the list
		int currentItem = findSectionIndex(realFirstItem, visibleItemCount);

		// Calculate a scroll offset for drawing the sticky header
		if (totalItemCount > 0 && lastPosition != currentItem) {
			// Check delta to determine which direction we're travelling in
			sectionDelta = currentItem - lastPosition;
			currentSection = HeaderListView.getAdapter(listView).getSection(currentItem);
			boolean isFirstRowOfSection = HeaderListView.getAdapter(listView).isSectionHeader(currentItem);
			// For the first section this asks about section -1, so the adapter must accept that
			// index.
			boolean isLeavingSection = HeaderListView.getAdapter(listView).hasSectionHeaderView(currentSection - 1);
			boolean isEnteringNextSection = HeaderListView.getAdapter(listView).hasSectionHeaderView(currentSection + 1);
			boolean isEnteringSection = HeaderListView.getAdapter(listView).hasSectionHeaderView(currentSection);
			boolean isHeaderPushedUp = false;
			boolean isLastRowOfSection = HeaderListView.getAdapter(listView).getRowInSection(currentItem) == HeaderListView
				.getAdapter(listView).numberOfRows(currentSection)- 1;

			boolean prevSectionHasRows = HeaderListView.getAdapter(listView).numberOfRows(currentSection - 1) > 0;

			boolean isFirstRowInSection = HeaderListView.getAdapter(listView).getRowInSection(currentItem) == 0;
			// Hack to approximate an algorithm to detect header pushing.

			if (isFirstRowInSection && !isEnteringSection && isLeavingSection && currentItem != realFirstItem) {
				// First row of a headerless section below a section with a header, and not the top
				// visible item, counts as pushing the header up.
				isHeaderPushedUp = true;
			}
			// On exiting a section with a header which is the last row of the
			// section,
			// and the next section does not have a header, if we're about to
			// scroll up a
			// full headerheight from the current top of the first visible
			// list header,
			// switch to sticky behaviour
			boolean shouldPin = isLastRowOfSection && isEnteringSection && !isEnteringNextSection && currentItem == realFirstItem
				&& Math.abs(HeaderListView.getListView(listView).getChildAt(0).getTop()) >= HeaderListView.getListView(listView).getChildAt(0)
					.getHeight() / 2;
			// Cleared whenever the section item changes; only shouldPin below sets it again.
			pinFlag = false;

			// The first item in listview is in a section with a Header,
			// so we'll draw pinned once the header's underlying listView
			// item scrolls offscreen
			if (isFirstRowOfSection && !isLeavingSection && realFirstItem >= 0) {
				// Use the previous or current header depending on scroll
				// Direction
				showSectionHeader(sectionDelta < 0 ? currentSection - 1 : currentSection);
			} else
				// Scrolling up from section below
				if ((isFirstRowOfSection && realFirstItem > 0) || isHeaderPushedUp) {
					// A previous section with no rows gets its header shown before sticky mode
					// starts.
					if (!prevSectionHasRows) {
						showSectionHeader(currentSection - 1);
					}
					enableStickyHeader();
				} else
					// When first visible item in listview is last in section
					if (shouldPin) {
						pinFlag = true;
					}
					// Other behaviours
					else {
						// Render non-sticky header view if changed from the
						// previous
						// (need to avoid re-adding scrollview when already
						// added)
						if (pendingSection != currentSection) {
							showSectionHeader(currentSection);
						}
					}

			// Update current position
			lastPosition = currentItem;
		}

		// Sticky mode moves the container with the list item at currentItem so the header looks
		// pinned.
		if (stickyEnabled) {
			// Draw the header view in the right position to ensure it appears
			// 'pinned'
			int offsetY = (currentItem >= realFirstItem) ? HeaderListView.getListView(listView).getChildAt(currentItem - realFirstItem).getTop() : 0;

			if (!transitionActive) {
				prepareHeaderOverlay(currentItem, realFirstItem);
			}

			int scrollY = 0;
			if (transitionActive) {
				// Interpolates between header heights. Example: delta 1, previous 40, current 60,
				// offsetY -30: heightDiff 20, 30*20/60 = 10, plus base 40 gives 50.
				int heightDiff = (currentHeaderHeight - previousHeaderHeight) * sectionDelta;
				scrollY = (Math.abs(offsetY) * heightDiff) / (sectionDelta < 0 ? previousHeaderHeight
					: currentHeaderHeight);
				int baseHeight = (sectionDelta > 0) ? previousHeaderHeight : currentHeaderHeight;
				scrollY += baseHeight;
			}

			// Math.min keeps the header from moving below its rest position. Example: offsetY -
			// scrollY = -15 scrolls the container up 15.
			HeaderListView.getHeaderContainer(listView).scrollTo(0, -(Math.min(0, offsetY - scrollY)));
			if (transitionActive && scrollY != HeaderListView.getHeaderContainer(listView).getLayoutParams().height) {
				// Update the margin and height of the incoming
				// header in proportion to scroll amount
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (sectionDelta < 0 ? previousHeaderView
					.getLayoutParams() : currentHeaderView.getLayoutParams());
				// Negative margin until scrollY reaches the full header height, so the incoming
				// header slides in from the top.
				layoutParams.topMargin = scrollY - layoutParams.height;
				HeaderListView.getHeaderContainer(listView).getLayoutParams().height = scrollY;
				HeaderListView.getHeaderContainer(listView).requestLayout();
			}
		}
		if (pinFlag) {

			if (pendingSection != currentSection) {
				setHeaderForSection(currentSection);
				pendingSection = currentSection + 1;
			}

			// Scroll by container height minus the visible part of the first row. Example: height
			// 50, row 80 with top -50 shows 30, so scroll 20.
			HeaderListView.getHeaderContainer(listView).scrollTo(
				0,
				(HeaderListView.getHeaderContainer(listView).getLayoutParams().height - (HeaderListView.getListView(listView).getChildAt(0).getHeight() + HeaderListView
					.getListView(listView).getChildAt(0).getTop())));

		}
	}

	/**
	 * Clearing transitionActive makes the next sticky pass call prepareHeaderOverlay and measure
	 * heights again.
	 */
	private void enableStickyHeader() {
		stickyEnabled = true;
		transitionActive = false;
		pendingSection = -1;
	}

	/**
	 * Showing a plain section header always leaves sticky mode.
	 */
	private void showSectionHeader(int section) {
		stickyEnabled = false;
		setHeaderForSection(section);
		HeaderListView.getHeaderContainer(listView).requestLayout();
		pendingSection = section;
	}

	/**
	 * Records outgoing and incoming header heights; a transition only starts when both are
	 * positive, since they are divisors in onScroll.
	 */
	private void prepareHeaderOverlay(int currentItem, int realFirstItem) {
		if (sectionDelta > 0) {
			// Item leaving top -> next section entering (if exists)
			previousHeaderHeight = currentItem >= realFirstItem ? HeaderListView.getListView(listView).getChildAt(currentItem
				- realFirstItem).getMeasuredHeight() : 0;
		}

		currentHeaderView = HeaderListView.getHeaderContainer(listView).getChildAt(0);
		currentHeaderHeight = currentHeaderView != null ? currentHeaderView.getMeasuredHeight() : HeaderListView.getHeaderContainer(listView).getHeight();
		if (sectionDelta < 0) {
			// Item entering top -> current section leaves
			if (pendingSection != currentSection - 1) {
				// Math.max keeps the index at 0 or above when leaving the first section.
				setHeaderForSection(Math.max(0, currentSection - 1));
				previousHeaderView = HeaderListView.getHeaderContainer(listView).getChildAt(0);
			}

			previousHeaderHeight = HeaderListView.getHeaderContainer(listView).getChildCount() > 0 ? HeaderListView.getHeaderContainer(listView).getChildAt(0)
				.getMeasuredHeight() : 0;
			// Scrolling up starts with the container shifted by the full current header height.
			HeaderListView.getHeaderContainer(listView).scrollTo(0, currentHeaderHeight);
		}
		transitionActive = currentHeaderView != null && currentHeaderHeight > 0 && previousHeaderHeight > 0;
	}

	// Called when ListView is scrolled
	private void updateScrollbar() {
		// No header - drop out
		if (HeaderListView.getHeaderContainer(listView) == null || HeaderListView.getListView(listView) == null || HeaderListView.getScrollBar(listView) == null) {
			return;
		}

		int offset = HeaderListView.getListView(listView).computeVerticalScrollOffset();
		int range = HeaderListView.getListView(listView).computeVerticalScrollRange();
		int extent = HeaderListView.getListView(listView).computeVerticalScrollExtent();

		HeaderListView.getScrollBar(listView).setVisibility((extent >= range) ? View.INVISIBLE : View.VISIBLE);
		if (extent >= range) { // all items visible... hide scrollbar
			return;
		}

		// Thumb padding scales list height by scroll position. Example: height 1000, range 4000,
		// offset 1000, extent 1000: top 250, bottom 500.
		int paddingTop = (range == 0) ? HeaderListView.getListView(listView).getHeight() : (HeaderListView.getListView(listView).getHeight() * offset)
			/ range;
		int paddingBottom = (range == 0) ? 0 : (HeaderListView.getListView(listView).getHeight() - (offset + extent) * HeaderListView.getListView(
			listView).getHeight() / range);
		HeaderListView.getScrollBar(listView).setPadding(0, paddingTop, 0, paddingBottom);

		// Each scroll shows the bar again; it stays 1000 ms, fades over 2000 ms, and fillAfter
		// keeps it hidden afterwards.
		fadeAnimation.reset();
		fadeAnimation.setFillBefore(true);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setStartOffset(1000);
		fadeAnimation.setDuration(2000);
		HeaderListView.getScrollBar(listView).clearAnimation();
		HeaderListView.getScrollBar(listView).startAnimation(fadeAnimation);

	}

	// Set the currently active header
	private void setHeaderForSection(int section) {
		// The header sits at index 0; bringToFront below keeps the scrollbar out of that slot.
		if (HeaderListView.getHeaderContainer(listView).getChildAt(0) != null) {
			HeaderListView.getHeaderContainer(listView).removeViewAt(0);
		}
		if (HeaderListView.getAdapter(listView).hasSectionHeaderView(section)) {
			// The current header view is passed back to the adapter so it can be reused.
			HeaderListView.setHeaderView(listView, HeaderListView.getAdapter(listView).getSectionHeaderView(section, HeaderListView.getHeaderView(listView),
				HeaderListView.getHeaderContainer(listView)));
			HeaderListView.getHeaderView(listView).setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

			// Measured now, with exact width and unbounded height, so the container height is
			// known before the next layout.
			int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(HeaderListView.getHeaderContainer(listView).getWidth(), View.MeasureSpec.EXACTLY);
			int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

			HeaderListView.getHeaderView(listView).measure(widthMeasureSpec, heightMeasureSpec);
			HeaderListView.getHeaderContainer(listView).getLayoutParams().height = HeaderListView.getHeaderView(listView).getMeasuredHeight();
			HeaderListView.getHeaderView(listView).scrollTo(0, 0);
			HeaderListView.getHeaderContainer(listView).scrollTo(0, 0);

			// Re-add view
			HeaderListView.getHeaderContainer(listView).addView(HeaderListView.getHeaderView(listView), 0);
		} else {
			// A section without a header collapses the container to zero height.
			HeaderListView.getHeaderContainer(listView).getLayoutParams().height = 0;
			HeaderListView.getHeaderContainer(listView).scrollTo(0, 0);
		}

		// Keep scrollbar on top
		HeaderListView.getScrollBar(listView).bringToFront();
	}

	// Find which view corresponds to the current top section
	private int findSectionIndex(int realFirstItem, int visibleCount) {
		// Adds visible row heights from the first row's top until they pass the container height;
		// that item is under the header's bottom edge. Example: top -10, rows 40 and 40, container
		// 60 gives realFirstItem + 1. No visible rows gives -1.
		int currentItem = 0;
		if (visibleCount == 0) {
			currentItem = -1;
		} else {
			currentItem = HeaderListView.getListView(listView).getChildAt(0).getTop();
			int i = 0;
			while (i < visibleCount && currentItem < HeaderListView.getHeaderContainer(listView).getHeight()) {
				currentItem += HeaderListView.getListView(listView).getChildAt(i).getHeight();
				i++;
			}
			currentItem = Math.max(realFirstItem, realFirstItem + i - 1);
		}
		return currentItem;
	}

}
