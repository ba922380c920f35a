// Stand-in host: the start. Boots the game with one op player and its client, then plays lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

// Lines: "/..." (a command), "key N", "click X Y BUTTON", "screenshot FILE", "tick N", "xp N".
public final class Console {
    private static ServerPlayer player;
    private static int printed;

    public static void main(String[] args) throws IOException {
        Game game = Game.start();
        player = game.join("Player", true);
        game.connectClient(player);
        Minecraft minecraft = Minecraft.getInstance();
        printNewMessages();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; printNewMessages()) {
            String[] w = line.trim().split("\\s+");
            if (w[0].startsWith("/")) {
                game.command(player, line.trim());
            } else if (w[0].equals("key")) {
                minecraft.pressKey(Integer.parseInt(w[1]));
                game.tick(1);
            } else if (w[0].equals("click")) {
                minecraft.click(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Integer.parseInt(w[3]));
                game.tick(1);
            } else if (w[0].equals("screenshot")) {
                minecraft.screenshot(Path.of(w[1]));
            } else if (w[0].equals("tick")) {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    game.tick(1);
                    printNewMessages();
                }
            } else if (w[0].equals("xp")) {
                player.giveExperienceLevels(Integer.parseInt(w[1]));
            }
        }
    }

    // Failures (all red) get a leading "[!] ".
    private static void printNewMessages() {
        List<Component> messages = player.receivedMessages();
        for (; printed < messages.size(); printed++) {
            Component message = messages.get(printed);
            boolean[] red = {!message.getString().isEmpty()};
            message.getVisualOrderText().runs((text, color) -> red[0] &= text.isEmpty() || ChatFormatting.RED.getColor().equals(color));
            System.out.println((red[0] ? "[!] " : "") + message.getString());
        }
    }
}
