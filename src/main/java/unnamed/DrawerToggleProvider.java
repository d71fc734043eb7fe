/*
 * Interface that supplies an optional v7 drawer toggle delegate; implementations may return null.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle.Delegate;

public interface DrawerToggleProvider {
  @Nullable
  Delegate getV7DrawerToggleDelegate();
}
