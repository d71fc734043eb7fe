package unnamed;

/**
 * A drawer toggle icon that follows the drawer's slide position (0 closed, 1 open).
 */
interface DrawerToggle
{
	void setPosition(float position);
}
