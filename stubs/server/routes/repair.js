// Stand-in backend (stub server) module. Repairs: fault types, time/place choices, faults (list, detail, report, praise, evaluation).
// A fault's state: 0 submitted, 1 accepted, 2 done (these two by the property staff, /admin/faultState), 3 evaluated.
module.exports = (routes, { ok, error, now, checkOrgin, user }) => {
  const find = (store, fid) => store.faults.find((f) => f.fid === fid);

  // The GZBXLB keys; the detail (GZBXXQ) drops yhmc and adds dealDesc, icount (views), praise and isPraise.
  const row = (store, f) => {
    const { praisers, views, dealDesc, ...rest } = f;
    const ftname = (store.faultTypes.find((t) => t.ftid === f.ftid) || {}).ftname || '';
    return { ...rest, ftitle: ftname, ftname, orginCode: store.orginCode };
  };

  // With yhlsh: that user's faults not yet done (0, 1); without: everyone's done ones (2, 3). Oldest first.
  routes['/faultList.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const mine = 'yhlsh' in q;
    if (mine && !user(store, q.yhlsh)) return error('请先登录');
    const start = Math.max(0, parseInt(q.start, 10) || 0);
    const size = parseInt(q.size, 10) || 20;
    const list = store.faults.filter((f) => (mine ? f.yhlsh === q.yhlsh && f.fstate < '2' : f.fstate >= '2'));
    return ok(list.slice(start, start + size).map((f) => row(store, f)));
  };

  routes['/faultDetail.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const f = find(store, q.faultId);
    if (!f) return error('报修不存在');
    f.views += 1;
    const { yhmc, ...item } = row(store, f);
    return ok([{ ...item, dealDesc: f.dealDesc, icount: String(f.views), praise: String(f.praisers.length),
      isPraise: f.praisers.includes(q.yhlsh) ? '1' : '0' }]);
  };

  routes['/faultType.do'] = (q, { store }) => checkOrgin(q, store) ||
    ok(store.faultTypes.map((t) => ({ ...t, orginCode: store.orginCode })));

  routes['/faultTime.do'] = (q, { store }) => checkOrgin(q, store) || ok(store.faultChoices);

  // ftid, ftime (a 时间 type_code), fplace (a 地点 type_code), fcontent, flinkman, fphone, yhlsh.
  routes['/saveFault.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const u = user(store, q.yhlsh);
    if (!u) return error('请先登录');
    const choice = (code, kind) => store.faultChoices.find((c) => c.type_code === code && c.kind_name === kind);
    const time = choice(q.ftime, '时间');
    const place = choice(q.fplace, '地点');
    const text = (k) => (q[k] || '').trim();
    if (!store.faultTypes.some((t) => t.ftid === q.ftid) || !time || !place) return error('请选择故障类型、时间和地点');
    if (!text('fcontent')) return error('请填写故障描述');
    if (!text('flinkman') || !text('fphone')) return error('请填写联系人和电话');
    const fid = String(Math.max(1000, ...store.faults.map((f) => Number(f.fid))) + 1);
    store.faults.push({
      fid, yhlsh: u.yhlsh, yhmc: u.yhmc, ftid: q.ftid, fcontent: text('fcontent'), fstate: '0', fcreatetime: now(),
      disposetime: `${time.type_name} ${place.type_name}`, faddress: u.address || '', flinkman: text('flinkman'),
      fphone: text('fphone'), fpic: '', fdeal: '', dealDesc: '', completetime: '', evaluation: '', evaluationtime: '',
      star: '', praisers: [], views: 0,
    });
    return ok(null, '报修成功');
  };

  const praise = (add) => (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const f = find(store, q.faultId);
    if (!f) return error('报修不存在');
    if (!user(store, q.yhlsh)) return error('请先登录');
    if (f.praisers.includes(q.yhlsh) === add) return error(add ? '您已赞过' : '您还没有赞过');
    f.praisers = add ? [...f.praisers, q.yhlsh] : f.praisers.filter((y) => y !== q.yhlsh);
    return ok(null, add ? '点赞成功' : '已取消赞');
  };
  routes['/faultPraise.do'] = praise(true);
  routes['/faultCancelPraise.do'] = praise(false);

  // faultId, evaluation, starNum (1-5); only a done fault (2) can be evaluated, once.
  routes['/faultEvaluate.do'] = (q, { store }) => {
    const err = checkOrgin(q, store);
    if (err) return err;
    const f = find(store, q.faultId);
    if (!f) return error('报修不存在');
    if (f.fstate !== '2') return error(f.fstate === '3' ? '该报修已评价' : '报修完成后才能评价');
    const star = parseInt(q.starNum, 10);
    if (!(star >= 1 && star <= 5)) return error('请为服务打分');
    Object.assign(f, { fstate: '3', star: String(star), evaluation: (q.evaluation || '').trim(), evaluationtime: now() });
    return ok(null, '评价成功');
  };

  // The property staff: accept (1) or finish (2) a fault, forward only, with an optional dealing note.
  routes['/admin/faultState'] = (q, { store }) => {
    const f = find(store, q.fid);
    if (!f) return error('报修不存在');
    if ((q.state !== '1' && q.state !== '2') || q.state <= f.fstate) return error(`不能从状态 ${f.fstate} 改为 ${q.state}`);
    f.fstate = q.state;
    f[q.state === '1' ? 'fdeal' : 'completetime'] = now();
    if (q.dealDesc) f.dealDesc = q.dealDesc;
    return ok(null, `fid=${f.fid} fstate=${f.fstate}`);
  };
};
