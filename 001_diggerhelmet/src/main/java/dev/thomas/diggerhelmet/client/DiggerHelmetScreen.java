/*
 * Client screen for DiggerHelmetContainer: it draws one background texture beneath whatever the
 * container lays out, and wraps the inherited m_88315_ between two extra calls.
 */
package dev.thomas.diggerhelmet.client;

import dev.thomas.diggerhelmet.DiggerHelmet;
import dev.thomas.diggerhelmet.common.item.DiggerHelmetContainer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

import org.jetbrains.annotations.NotNull;

/**
 * Screen of the helmet's three upgrade slots above the player inventory, drawn from one
 * 176 x 166 background.
 */
public class DiggerHelmetScreen extends AbstractContainerScreen<DiggerHelmetContainer> {
    /**
     * The path resolves in the mod's namespace. The image must hold the whole background at its
     * top-left corner, since it is read from 0, 0.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(DiggerHelmet.MOD_ID, "textures/gui/digger_helmet.png");

    public DiggerHelmetScreen(DiggerHelmetContainer menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    protected void m_7286_(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        guiGraphics.m_280218_(TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before super.m_88315_ and m_280072_ runs after it, so whatever the last
        // call draws lies over what the super call draws.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
