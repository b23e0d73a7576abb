/*
 * Launches a client with TFC and JEI through StandInLauncher and makes a new client level, holding
 * a local player, Minecraft's current level and player. It then reads the repair and upgrade lists
 * JEI holds for the two categories; all tests share this state. find picks recipes by id path, and
 * at inspects layouts by taking the slot of one role at one position and naming its items.
 * withoutPattern rebuilds the steel repair as a 0-by-0 shaped recipe, so the repair category has
 * no pattern to lay out.
 */
package dev.thomas.diggerhelmet.integration.jei;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import dev.thomas.diggerhelmet.common.item.MetalType;
import dev.thomas.diggerhelmet.common.recipe.HelmetCraftingRecipe;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.library.RecipeLayout;
import mezz.jei.library.StandInJeiRuntime;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** On a client with TFC and JEI, the helmet categories list, lay out and draw the mod's recipes. */
class JeiCategoriesTest {
    static final RecipeIngredientRole IN = RecipeIngredientRole.INPUT;
    static StandInJeiRuntime jei;
    static ClientLevel level;
    static List<HelmetRepairRecipe> repairs;
    static List<HelmetUpgradeRecipe> upgrades;

    @BeforeAll
    static void load() throws Exception {
        System.setProperty("standin.configDir", Files.createTempDirectory("config").toString());
        StandInLauncher.launch(Dist.CLIENT, "tfc", "jei");
        level = new ClientLevel(42L);
        LocalPlayer player = new LocalPlayer(level, "Local");
        level.m_7967_(player);
        // Setting these fields directly means code that reads the client level from Minecraft
        // after this point finds this level instead of null.
        Minecraft.m_91087_().f_91073_ = level;
        Minecraft.m_91087_().f_91074_ = player;
        jei = StandInJeiRuntime.get();
        repairs = jei.getRecipes(HelmetRepairCategory.RECIPE_TYPE);
        upgrades = jei.getRecipes(HelmetUpgradeCategory.RECIPE_TYPE);
    }

    /**
     * Matches only the path, without the namespace, and throws NoSuchElementException when nothing
     * matches.
     */
    static <T extends HelmetUpgradeRecipe> T find(List<T> recipes, String path) {
        return recipes.stream().filter(r -> r.getId().m_135815_().equals(path)).findFirst().orElseThrow();
    }

    /**
     * Throws when no slot has that role at exactly (x, y); names come from Item.toString, which
     * gives the registry path, such as metal/sheet/steel.
     */
    static List<String> at(RecipeLayout layout, RecipeIngredientRole role, int x, int y) {
        return layout.getSlots().stream().filter(s -> s.getRole() == role && s.getX() == x && s.getY() == y).findFirst().orElseThrow()
                .getStacks().stream().map(s -> s.m_41720_().toString()).toList();
    }

    /**
     * Width and height of 0 make hasPattern false, while the recipe keeps steel's id, result and
     * serializer.
     */
    static HelmetRepairRecipe withoutPattern(NonNullList<Ingredient> cells) {
        HelmetCraftingRecipe steel = find(repairs, "repair_broken_steel_digger_helmet").recipe;
        ShapedRecipe shaped = new ShapedRecipe(steel.m_6423_(), "", CraftingBookCategory.MISC, 0, 0, cells, steel.m_8043_(null));
        return new HelmetRepairRecipe(new HelmetCraftingRecipe(shaped, steel.m_7707_()));
    }

    @Test
    void categoriesListLayOutAndDrawTheRecipes() {
        assertEquals(2, jei.getCategories().size());
        // Nine metal helmets give nine upgrade results; adding the plain digger_helmet gives ten
        // broken names, one per repair.
        Set<String> metals = Arrays.stream(MetalType.values()).map(m -> m.getSerializedName() + "_digger_helmet").collect(Collectors.toSet());
        Set<String> broken = Stream.concat(metals.stream(), Stream.of("digger_helmet")).map(h -> "broken_" + h).collect(Collectors.toSet());
        assertEquals(10, repairs.size());
        assertEquals(broken, repairs.stream().map(r -> r.getDamagedHelmet().m_41720_().toString()).collect(Collectors.toSet()));
        assertEquals(9, upgrades.size());
        assertEquals(metals, upgrades.stream().map(r -> r.getResultHelmet().m_41720_().toString()).collect(Collectors.toSet()));

        HelmetUpgradeRecipe steel = find(upgrades, "upgrade_steel_digger_helmet");
        RecipeLayout layout = jei.layout(HelmetUpgradeCategory.RECIPE_TYPE, steel);
        // Grid slots sit 18 pixels apart starting at (1,1), so (19,1) is the top centre and
        // (19,19) the centre: the sheet stands above the helmet, and only these two inputs hold
        // items.
        assertEquals(List.of("metal/sheet/steel"), at(layout, IN, 19, 1));
        assertEquals(List.of("digger_helmet"), at(layout, IN, 19, 19));
        assertEquals(2, layout.getSlots().stream().filter(s -> s.getRole() == IN && !s.getStacks().isEmpty()).count());
        assertEquals(List.of("steel_digger_helmet"), at(layout, RecipeIngredientRole.OUTPUT, 95, 19));

        // The ticks run before drawing; after them the filled arrow is expected at 12 of the
        // arrow's 24-pixel width.
        for (int i = 0; i < 40; i++) level.tick();
        GuiGraphics graphics = new GuiGraphics();
        jei.draw(HelmetUpgradeCategory.RECIPE_TYPE, steel, graphics);
        assertTrue(graphics.draws.contains("blit jei:textures/jei/atlas/gui/recipe_arrow.png 61,18 uv 0,0 24x17"), graphics.draws.toString());
        assertTrue(graphics.draws.contains("blit jei:textures/jei/atlas/gui/recipe_arrow_filled.png 61,18 uv 0,0 12x17"), graphics.draws.toString());
    }

    @Test
    void repairWithPatternIsLaidOutAsCraftingGrid() {
        RecipeLayout layout = jei.layout(HelmetRepairCategory.RECIPE_TYPE, find(repairs, "repair_broken_steel_digger_helmet"));
        // Nine grid slots plus one output. Sheet, broken helmet and candle run across the middle
        // row and the tool sits below the helmet, leaving the top row and both bottom corners
        // empty.
        assertEquals(10, layout.getSlots().size());
        assertEquals(List.of(), at(layout, IN, 19, 1));
        assertEquals(List.of("metal/sheet/steel"), at(layout, IN, 1, 19));
        assertEquals(List.of("broken_steel_digger_helmet"), at(layout, IN, 19, 19));
        assertEquals(List.of("candle"), at(layout, IN, 37, 19));
        // The tool cell may accept several tools, so the check is only that the iron pickaxe is
        // among them.
        assertTrue(at(layout, IN, 19, 37).contains("iron_pickaxe"));
        assertEquals(List.of(), at(layout, IN, 1, 37));
        assertEquals(List.of(), at(layout, IN, 37, 37));
        assertEquals(List.of("steel_digger_helmet"), at(layout, RecipeIngredientRole.OUTPUT, 95, 19));
    }

    @Test
    void repairWithoutPatternIsFixedRowOverToolAndEmptyMaterialIsLogged() {
        // A separate mutable copy of the steel repair's cells, so cell 0 can be emptied later
        // without touching the recipe JEI holds.
        NonNullList<Ingredient> cells = NonNullList.m_122779_();
        cells.addAll(find(repairs, "repair_broken_steel_digger_helmet").recipe.m_7527_());
        GuiGraphics graphics = new GuiGraphics();
        // With no pattern, the category uses fixed positions. Material, helmet and candle sit at x
        // 6, 26 and 46 on y 5, 20 pixels apart; the tool is at (26,25) under the helmet and the
        // output at (96,15). That makes five slots, each drawn with one slot background.
        RecipeLayout layout = jei.draw(HelmetRepairCategory.RECIPE_TYPE, withoutPattern(cells), graphics);
        assertEquals(5, layout.getSlots().size());
        assertEquals(List.of("metal/sheet/steel"), at(layout, IN, 6, 5));
        assertEquals(List.of("broken_steel_digger_helmet"), at(layout, IN, 26, 5));
        assertEquals(List.of("candle"), at(layout, IN, 46, 5));
        assertTrue(at(layout, IN, 26, 25).contains("iron_pickaxe"));
        assertEquals(List.of("steel_digger_helmet"), at(layout, RecipeIngredientRole.OUTPUT, 96, 15));
        assertEquals(5, graphics.draws.stream().filter(d -> d.startsWith("blit jei:textures/jei/atlas/gui/slot.png")).count());

        // An empty material cell must be logged as an error while the rest of the layout is still
        // built.
        cells.set(0, Ingredient.f_43901_);
        // System.err is swapped for a buffer to catch the log line, then restored in finally, so a
        // failing layout call still leaves later output on the real stream.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            layout = jei.layout(HelmetRepairCategory.RECIPE_TYPE, withoutPattern(cells));
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Repair ingredient is EMPTY for helmet: broken_steel_digger_helmet"), log.toString());
        // The material slot still exists at (6,5) but holds nothing.
        assertEquals(List.of(), at(layout, IN, 6, 5));
        assertEquals(List.of("broken_steel_digger_helmet"), at(layout, IN, 26, 5));
    }

    @Test
    void eachRecipeIsNamedByItsRecipeId() {
        // Collects the ids of every HelmetCraftingRecipe a fresh RecipeManager lists; the two
        // categories' getRegistryName must give exactly these ids, 10 repairs plus 9 upgrades
        // making 19.
        Set<Object> ids = new RecipeManager().m_44013_(RecipeType.f_44107_).stream().filter(r -> r instanceof HelmetCraftingRecipe)
                .map(r -> r.m_6423_()).collect(Collectors.toSet());
        HelmetRepairCategory repair = (HelmetRepairCategory) jei.getCategory(HelmetRepairCategory.RECIPE_TYPE);
        HelmetUpgradeCategory upgrade = (HelmetUpgradeCategory) jei.getCategory(HelmetUpgradeCategory.RECIPE_TYPE);
        Set<Object> names = Stream.concat(repairs.stream().map(repair::getRegistryName), upgrades.stream().map(upgrade::getRegistryName))
                .collect(Collectors.toSet());
        assertEquals(19, names.size());
        assertEquals(ids, names);
        assertEquals("diggerhelmet:repair_broken_steel_digger_helmet",
                repair.getRegistryName(find(repairs, "repair_broken_steel_digger_helmet")).toString());
    }
}
