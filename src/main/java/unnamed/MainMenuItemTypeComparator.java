package unnamed;

import com.teltalia.whitelabel.lib.ui.viewmodels.MainMenuItem;

import java.util.Comparator;

/**
 * Orders main menu items by their type.
 */
public final class MainMenuItemTypeComparator implements Comparator<MainMenuItem>
{
    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(MainMenuItem a, MainMenuItem b)
    {
        // Ordinals are small and non-negative, so the subtraction cannot overflow; items of the
        // same type compare equal.
        return compareTypes(a, b);
    }

    /**
     * Compare types.
     *
     * @param a the first item
     * @param b the second item
     * @return the difference of the type ordinals
     */
    public int compareTypes(MainMenuItem a, MainMenuItem b)
    {
        //-- Order by ascending type enum ordinal value
        return a.getType().ordinal() - b.getType().ordinal();
    }
}
