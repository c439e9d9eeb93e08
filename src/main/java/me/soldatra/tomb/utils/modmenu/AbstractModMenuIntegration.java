/*
 * Gives Mod Menu a config screen factory that hands the parent screen to the subclass's
 * createConfigScreen.
 */
package me.soldatra.tomb.utils.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.minecraft.class_437;

public abstract class AbstractModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return this::createConfigScreen;
	}

	protected abstract class_437 createConfigScreen(class_437 parent);
}
