// Stand-in for Minecraft's GuiGraphicsExtractor, written from SkillPerks' calls: draws with Java2D into a BufferedImage.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private final Graphics2D g;
    private final int scale;
    private final int guiWidth;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private Font tipFont;
    private List<FormattedCharSequence> tip;
    private int tipX;
    private int tipY;

    // Host: one GUI unit is scale pixels.
    public GuiGraphicsExtractor(BufferedImage image, int scale) {
        this.scale = scale;
        guiWidth = image.getWidth() / scale;
        g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        applyPose();
        g.setColor(new Color(color, true));
        g.fill(new Rectangle2D.Float(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        text(font, sink -> sink.accept(text, null), x, y, color, shadow);
    }

    // One glyph per 6-unit cell, baseline 7 below the top; runs without a colour take the caller's.
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored and no drop shadow is drawn, whereas Minecraft draws one when
        // it is true.
        applyPose();
        int[] pen = {x};
        text.runs((run, rgb) -> {
            g.setColor(new Color(rgb == null ? color : (color & 0xFF000000) | rgb, true));
            for (char c : run.toCharArray()) {
                g.drawString(String.valueOf(c), pen[0], y + 7);
                pen[0] += Font.CHAR_WIDTH;
            }
        });
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        text(font, text.getVisualOrderText(), centerX - font.width(text) / 2, y, color, true);
    }

    // Item icons are blank placeholder squares.
    public void item(ItemStack stack, int x, int y) {
        fill(x, y, x + 16, y + 16, 0xFF9A9A9A);
    }

    public void setTooltipForNextFrame(Font font, List<FormattedCharSequence> lines, int x, int y) {
        tipFont = font;
        tip = List.copyOf(lines);
        tipX = x;
        tipY = y;
    }

    // Host: the tooltip over the screen, up and right of the mouse, kept left of the right edge.
    public void renderDeferredElements() {
        if (tip == null) {
            return;
        }
        pose.clear();
        int w = 0;
        for (FormattedCharSequence line : tip) {
            w = Math.max(w, tipFont.width(line));
        }
        int h = tip.size() * 10 - 2;
        int x = Math.min(tipX + 12, guiWidth - w - 4);
        int y = Math.max(4, tipY - 12);
        fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xFF5000C0);
        fill(x - 2, y - 2, x + w + 2, y + h + 2, 0xFF100010);
        for (int i = 0; i < tip.size(); i++) {
            text(tipFont, tip.get(i), x, y + i * 10, 0xFFFFFFFF, true);
        }
        tip = null;
    }

    private void applyPose() {
        AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
        transform.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        g.setTransform(transform);
    }
}
