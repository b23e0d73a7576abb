/*
 * Compares what each renderer draws against log lines built by geo, which spell out the texture,
 * render type, visible bones and animation. The plain helmet's armour model draws into the
 * consumer given to it. The broken copper helmet's draw lands in the client's main buffer source.
 * The Curios renderer for a steel helmet draws into the buffer source it is handed.
 */
package dev.thomas.diggerhelmet.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import dev.thomas.diggerhelmet.TestHost;
import dev.thomas.diggerhelmet.common.init.registries.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;

/** The helmet, broken and Curios renderers draw their own texture with only the head bone visible. */
class RenderTest {
    static String geo(String texture, String animations) {
        String t = "diggerhelmet:textures/item/armor/" + texture + ".png";
        // For texture "digger_helmet_layer_1" and "idle", the line reads geo, the full texture id,
        // armor_cutout_no_cull on that texture, bones=[armorHead] and animations=[idle].
        return "geo " + t + " armor_cutout_no_cull[" + t + "] bones=[armorHead] animations=[" + animations + "]";
    }

    static HumanoidModel<?> armourModel(RegistryObject<? extends Item> item) {
        // A one-slot array holds the extensions because the consumer lambda cannot assign a local
        // variable.
        IClientItemExtensions[] ext = new IClientItemExtensions[1];
        item.get().initializeClient(e -> ext[0] = e);
        // The model is asked for the head slot with a fresh base model and the local player, so
        // the client load must already have run.
        return ext[0].getHumanoidArmorModel(TestHost.localPlayer, TestHost.stack(item), EquipmentSlot.HEAD, new HumanoidModel<>());
    }

    @Test
    void helmetBrokenCopperAndCuriosHelmetDrawTheirTextureAndHeadOnly() {
        TestHost.load(Dist.CLIENT, "curios");
        List<String> drawn = new ArrayList<>();
        armourModel(ModItems.DIGGER_HELMET).m_7695_(new PoseStack(), drawn::add, 0, 0, 1, 1, 1, 1);
        assertEquals(List.of(geo("digger_helmet_layer_1", "idle")), drawn);

        // Taken before the broken helmet draws. The plain helmet's draw above must not have landed
        // here, or the size would be two.
        List<String> main = Minecraft.m_91087_().m_91269_().m_110104_().drawn;
        armourModel(ModItems.BROKEN_COPPER_DIGGER_HELMET).m_7695_(new PoseStack(), drawn::add, 0, 0, 1, 1, 1, 1);
        assertEquals(1, main.size());
        // The broken copper line names the broken texture and an empty animation list.
        assertTrue(main.get(0).endsWith(": " + geo("broken/broken_copper_layer_1", "")), main.get(0));

        // Equips the steel helmet in head slot 0, so the first curio found is that stack.
        CuriosApi.getCuriosInventory(TestHost.localPlayer).resolve().get().equip("head", 0, TestHost.stack(ModItems.STEEL_DIGGER_HELMET));
        SlotResult worn = CuriosApi.getCuriosInventory(TestHost.localPlayer).resolve().get().findCurios(s -> true).get(0);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> parent = HumanoidModel::new;
        CuriosRendererRegistry.getRenderer(worn.stack().m_41720_()).orElseThrow()
                .render(worn.stack(), worn.slotContext(), new PoseStack(), parent, buffers, 0, 0, 0, 0, 0, 0, 0);
        // Exactly one draw goes into the handed buffers, using the steel texture and the idle
        // animation.
        assertEquals(1, buffers.drawn.size());
        assertTrue(buffers.drawn.get(0).endsWith(": " + geo("steel_digger_helmet_layer_1", "idle")), buffers.drawn.get(0));
    }
}
