package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.teltalia.whitelabel.lib.ui.views.HeaderGridView;

/**
 * Wrapper class for headers and footers to be placed into
 * the gridview, sized to the gridview's width inside its padding.
 */
public class HeaderGridWrapper extends FrameLayout
{
	/**
	 * Width comes from the grid's last measured width, so the grid must be measured first; the
	 * incoming width mode is kept, only the size replaced.
	 */
	final HeaderGridView gridView;
	public HeaderGridWrapper(HeaderGridView gridView, Context context)
	{
		super(context);
		this.gridView = gridView;
	}
	/* (non-Javadoc)
	 * @see android.widget.FrameLayout#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// measure to the gridview's width minus its horizontal padding
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(gridView.getMeasuredWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight(), View.MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
	}
}
