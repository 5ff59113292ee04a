package com.dallevio.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import br.com.buscape.MainPack.R;

/**
 * Draws a score ring: a full background circle plus a clockwise arc from the top, sized by
 * currentScore out of maxScore, with the whole-number percentage centred inside.
 */
public class CircularBar extends View {

    private static final int MAX_SCORE_DEFAULT = 100;

    /**
     * The paint and font are static, so every CircularBar shares them; the bounds belong to each
     * view. Each measure or draw overwrites what the previous one left in the paint.
     */
    private static final Paint PAINT = new Paint();
    private static final Typeface FONT = Typeface.create("sans-serif", Typeface.NORMAL);
    private final RectF IN_CANVAS = new RectF();
    private final RectF OUT_CANVAS = new RectF();

    /** Largura de linha interna. Se negativo, calculada automaticamente. */
    private int inStroke;
    /** Largura de linha externa. Se negativo, calculada automaticamente. */
    private int outStroke;
    /** Marks the inner and outer widths as derived from the radius on every measure. */
    private boolean autoInStroke;
    private boolean autoOutStroke;
    /** Cor do círculo interno. **/
    private int emptyColor;
    /** Cor do círculo externo. **/
    private int fillColor;
    /** Cor do texto exibido. **/
    private int textColor;
    /** valor animado */
    Float currentScore = 0f;
    /** pontuação final */
    private int score = 100;
    /** pontuação máxima */
    private int maxScore;

    /**
     * Construtor para XML.
     *
     * @param context Contexto.
     * @param attrs Atributos do XML.
     */
    public CircularBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Processa atributos
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircularBar, 0, 0);

        try {
            // The indices follow the attribute order in the CircularBar styleable: 0 max, 1 inner
            // stroke, 2 outer stroke, 3 empty, 4 fill, 5 text.
            this.emptyColor = a.getColor(3, ContextCompat.getColor(context, R.color.divider_color));
            this.fillColor = a.getColor(4, Color.GREEN);
            this.textColor = a.getColor(5, ContextCompat.getColor(context, R.color.divider_color));
            // A default of -1 keeps the stroke negative, which makes onMeasure derive it from the
            // radius.
            this.inStroke = a.getDimensionPixelSize(1, -1);
            this.outStroke = a.getDimensionPixelSize(2, -1);
            this.maxScore = a.getInteger(0, MAX_SCORE_DEFAULT);
        } finally {
            a.recycle(); // Libera os atributos.
        }
        // IMPORTANTE: Sem fundo transparente
        this.setBackgroundColor(Color.WHITE);
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    /**
     * Define a pontuacao.
     *
     * @param score Num 0 a maxScore
     */
    public void setScore(final int score) {
        this.score = score;
        this.currentScore = Float.valueOf(this.score);
    }

    /**
     * Largura de linha interna. Se negativo, calculada automaticamente.
     *
     * @param inStroke tamanho
     */
    public void setInStroke(final int inStroke) {
        this.inStroke = inStroke;
        this.autoInStroke = false;
    }

    /**
     * Largura de linha externa. Se negativo, calculada automaticamente.
     *
     * @param outStroke tamanho
     */
    public void setOutStroke(final int outStroke) {
        this.outStroke = outStroke;
        this.autoOutStroke = false;
    }

    /**
     * Cor do círculo interno.
     *
     * @param emptyColor Cor
     */
    public void setEmptyColor(final int emptyColor) {
        this.emptyColor = emptyColor;
    }

    /**
     * Cor de preenchimento do círculo externo.
     *
     * @param fillColor Cor
     */
    public void setFillColor(final int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Cor do texto.
     *
     * @param textColor Cor
     */
    public void setTextColor(final int textColor) {
        this.textColor = textColor;
    }

    /**
     * Anima a barra de progresso de 0% até o atingir o valor de score.
     * Duração da animação é proporcional ao valor final (2000ms para maxScore).
     */
    public void animateBar(){
        this.currentScore = 0f;

        // The animation runs from 0 to score. Each frame stores the value and redraws.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentScore, this.score);
        // This uses integer division before flooring. Score 50 of 100 gives 1000 ms, and score 3
        // of 1000 gives 6 ms.
        valueAnimator.setDuration((int) Math.floor(score * 2000 / maxScore));
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentScore = ((Float) animation.getAnimatedValue()).floatValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Valores dos tamanhos
        final int w = this.getMeasuredWidth();
        final int h = this.getMeasuredHeight();

        // Calcula o tamanho do circulo
        final int r = (w > h ? h : w) / 2;
        final int x = (w > h ? w - r * 2 : 0) / 2;
        final int y = (w > h ? 0 : h - r * 2) / 2;

        // Calcula strokes
        if (this.inStroke < 0 || this.autoInStroke) {
            // A negative value marks the width as automatic, so it is derived from the radius on
            // every measure. With r = 100 the strokes are 40 and 50.
            this.autoInStroke = true;
            this.inStroke = (int) Math.round(0.4 * r);
        }
        if (this.outStroke < 0 || this.autoOutStroke) {
            this.autoOutStroke = true;
            this.outStroke = (int) Math.round(0.5 * r);
        }

        // Define as bordas
        final int inXY = x + (this.outStroke / 2) + (this.outStroke - this.inStroke) / 2;
        final int inWH = y + (this.outStroke / 2) + (this.outStroke - this.inStroke) / 2;
        final int outXY = x + (this.outStroke / 2);
        final int outWH = y + (this.outStroke / 2);

        // Limita o retangulo
        IN_CANVAS.set(inXY, inWH, w - inXY, h - inWH);
        OUT_CANVAS.set(outXY, outWH, w - outXY, h - outWH);

        // Calcula o tamanho da fonte
        PAINT.setTextSize((int) OUT_CANVAS.height());
        if (OUT_CANVAS.width() > 0 && OUT_CANVAS.height() > 0) {
            // The text starts at the ring's height and shrinks 1 px at a time until "NN%" is
            // narrower than r - outStroke, or the size reaches zero. The width is measured with
            // the final score, the longest label the animation shows.
            while (PAINT.measureText(String.valueOf(this.score) + "%") >= r - (float) this.outStroke
                    && PAINT.getTextSize() > 0) {
                PAINT.setTextSize(PAINT.getTextSize() - 1);
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        PAINT.setAntiAlias(true);

        // CIRCULO INTERNO
        if (this.inStroke > 0) {
            canvas.drawColor(Color.WHITE);
            PAINT.setColor(this.emptyColor);
            PAINT.setStrokeWidth(this.inStroke);
            PAINT.setStrokeCap(Paint.Cap.BUTT);
            PAINT.setStyle(Paint.Style.STROKE);
            canvas.drawArc(IN_CANVAS, 0, 360, false, PAINT);
        }

        // CIRCULO EXTERNO
        if (currentScore > 0f && this.outStroke > 0) {
            PAINT.setColor(this.fillColor);
            PAINT.setStrokeWidth(this.outStroke);
            PAINT.setStrokeCap(Paint.Cap.BUTT);
            PAINT.setStyle(Paint.Style.STROKE);
            // 270 degrees is the top of the circle. A score of 75 of 100 sweeps 270 degrees
            // clockwise.
            canvas.drawArc(OUT_CANVAS, 270, (360f/maxScore) * this.currentScore, false, PAINT);
        }

        // Desenha o texto
        PAINT.setColor(this.textColor);
        PAINT.setTypeface(FONT);
        PAINT.setStyle(Paint.Style.FILL);
        PAINT.setTextAlign(Paint.Align.CENTER);
        // Posiciona o texto
        canvas.drawText(String.valueOf(this.currentScore.intValue()) + "%",
                OUT_CANVAS.centerX(),
                OUT_CANVAS.centerY() - (PAINT.descent() + PAINT.ascent()) / 2,
                PAINT);
    }
}
