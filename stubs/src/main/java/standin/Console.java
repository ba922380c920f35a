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

/**
 * Lines: {@code /...} runs a command as the player; {@code key N} presses key N; {@code click X Y BUTTON} clicks
 * the open screen; {@code screenshot FILE} writes the open screen as a PNG; {@code tick N} advances N ticks;
 * {@code xp N} gives the player N levels. The messages the player receives are printed one per line,
 * failures (red) marked with a leading "[!] ".
 */
public final class Console {
    private final Game game;
    private final ServerPlayer player;
    private int printed;

    private Console(Game game, ServerPlayer player) {
        this.game = game;
        this.player = player;
    }

    public static void main(String[] args) throws IOException {
        Game game = Game.start();
        ServerPlayer player = game.join("Player", true);
        game.connectClient(player);
        Console console = new Console(game, player);
        console.printNewMessages();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (!line.isEmpty()) {
                console.run(line);
                console.printNewMessages();
            }
        }
    }

    private void run(String line) {
        if (line.startsWith("/")) {
            game.command(player, line);
            return;
        }
        String[] words = line.split("\\s+");
        Minecraft minecraft = Minecraft.getInstance();
        try {
            switch (words[0]) {
                case "key" -> {
                    minecraft.pressKey(Integer.parseInt(words[1]));
                    game.tick(1);
                }
                case "click" -> {
                    minecraft.click(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Integer.parseInt(words[3]));
                    game.tick(1);
                }
                case "screenshot" -> minecraft.screenshot(Path.of(words[1]));
                case "tick" -> {
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        game.tick(1);
                        printNewMessages();
                    }
                }
                case "xp" -> player.giveExperienceLevels(Integer.parseInt(words[1]));
                default -> System.err.println("Unknown input: " + line);
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.err.println("Bad input: " + line);
        } catch (IOException e) {
            System.err.println("Cannot write " + words[1] + ": " + e.getMessage());
        }
    }

    private void printNewMessages() {
        List<Component> messages = player.receivedMessages();
        for (; printed < messages.size(); printed++) {
            Component message = messages.get(printed);
            System.out.println((isFailure(message) ? "[!] " : "") + message.getString());
        }
        System.out.flush();
    }

    /** A failure is drawn all in red. */
    private static boolean isFailure(Component message) {
        boolean[] red = {true};
        message.getVisualOrderText().runs((text, color) -> {
            if (!text.isEmpty() && !ChatFormatting.RED.getColor().equals(color)) {
                red[0] = false;
            }
        });
        return red[0] && !message.getString().isEmpty();
    }
}
